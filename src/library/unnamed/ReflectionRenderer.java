/*
 * Creates reflection objects for callable references and renders lambda signatures from their
 * Kotlin metadata. Each create method gives its object an owner from ownerOf. getKotlinClass and
 * getPackageOf cache one value per Class in a ConcurrentHashMap. renderLambda parses the metadata
 * into a class model and writes receiver, parameters and return type, falling back to the base
 * renderer when metadata or a resolved function is missing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Metadata;

public class ReflectionRenderer extends ReflectionFactoryBase {
    /**
     * Owners that are not PackageContainer instances, null included, become
     * EmptyContainer.INSTANCE.
     */
    public static PackageContainer ownerOf(CallableRef ref) {
        ContainerImpl container = ref.getOwner();
        return container instanceof PackageContainer ? (PackageContainer) container : EmptyContainer.INSTANCE;
    }

    @Override
    public final Descriptor createProperty(PropertyInfo info) {
        return new PropertyImpl(ownerOf(info), info.getName(), info.getSignature(), null, info.receiver);
    }

    @Override
    public final ClassHandle getKotlinClass(Class clazz) {
        ClassValueCache cache = ReflectionCaches.CLASS_CACHE;
        ConcurrentHashMap map = (ConcurrentHashMap) cache.map;
        Object value = map.get(clazz);
        // Two threads may both compute on a miss, but putIfAbsent keeps the first stored value and
        // both callers return it, so each Class maps to one handle.
        if (value == null) {
            value = ((FrameSink) cache.compute).invoke(clazz);
            Object previous = map.putIfAbsent(clazz, value);
            if (previous != null) {
                value = previous;
            }
        }
        return (ClassHandleImpl) value;
    }

    @Override
    public final ContainerImpl getPackageOf(Class clazz, String moduleName) {
        ClassValueCache cache = ReflectionCaches.PACKAGE_CACHE;
        ConcurrentHashMap map = (ConcurrentHashMap) cache.map;
        Object value = map.get(clazz);
        // Same get, compute and putIfAbsent pattern on the package cache, keyed by clazz alone.
        if (value == null) {
            value = ((FrameSink) cache.compute).invoke(clazz);
            Object previous = map.putIfAbsent(clazz, value);
            if (previous != null) {
                value = previous;
            }
        }
        return (ContainerImpl) value;
    }

    @Override
    public final AbstractScoped createTypeAlias(TypeAliasInfo aliasInfo) {
        return new TypeAliasImpl(ownerOf(aliasInfo), aliasInfo.name, aliasInfo.signature, aliasInfo.receiver);
    }

    @Override
    public final ScopeProvider createConstructor(ConstructorInfo constructorInfo) {
        return new ConstructorImpl(ownerOf(constructorInfo), constructorInfo.name, constructorInfo.signature, constructorInfo.receiver);
    }

    @Override
    public final FunctionHandle createFunction(FunctionInfo info) {
        return new FunctionImpl(ownerOf(info), info.name, info.signature, info.receiver);
    }

    @Override
    public final AccessorImpl createValueParameter(ParameterInfo parameterInfo) {
        return new ParameterImpl(ownerOf(parameterInfo), parameterInfo.name, parameterInfo.signature, parameterInfo.receiver);
    }

    @Override
    public final String renderLambda(FunctionInfoLambda lambda) {
        try {
            PropertyImpl lambdaImpl = null;

            Metadata metadata = lambda.getClass().getAnnotation(Metadata.class);
            if (metadata != null) {
                String[] d1 = metadata.d1();
                // An empty d1 is handled like absent metadata and leads to the fallback rendering.
                if (d1.length == 0) {
                    d1 = null;
                }
                if (d1 != null) {
                    String[] strings = metadata.d2();
                    ByteArrayInputStream stream = new ByteArrayInputStream(Encoding.decodeBytes(d1));
                    // The name table is read first, and the class message is parsed from the same
                    // stream after it, so this order must stay.
                    NameTable nameResolver = MetadataSerializer.readNameResolver(stream, strings);
                    ExtensionSink registry = MetadataSerializer.EXTENSIONS;
                    ProtoInput input = new ProtoInput(stream);
                    ProtoMessage message = (ProtoMessage) ClassProto.PARSER.parsePartialFrom(input, registry);
                    try {
                        // Requires the parse to have ended cleanly; on failure the partial message
                        // travels on the exception.
                        input.checkLastTagWas(0);
                    } catch (ProtoParseException ex) {
                        ex.unfinishedMessage = message;
                        throw ex;
                    }
                    // A message missing required fields is rejected with a ProtoParseException
                    // carrying MissingFieldsException's message and the partial message.
                    if (!message.isInitialized()) {
                        Throwable missing = new MissingFieldsException();
                        ProtoParseException ex = new ProtoParseException(missing.getMessage());
                        ex.unfinishedMessage = message;
                        throw ex;
                    }
                    ClassProto proto = (ClassProto) message;
                    // Flags take the metadata version from mv and whether xi has the bit of value
                    // 8.
                    Flags flags = new Flags(metadata.mv(), (metadata.xi() & 8) != 0);
                    // The class message must carry a type table, or requireNonNull throws.
                    ProtoTypeTable typeTable = new ProtoTypeTable(Objects.requireNonNull(proto.typeTable));
                    KotlinClass klass = (KotlinClass) DeserializationUtils.deserialize(lambda.getClass(), proto, nameResolver, typeTable, flags, SerializationSettings.LOADER);
                    lambdaImpl = new PropertyImpl(EmptyContainer.INSTANCE, klass);
                }
            }

            if (lambdaImpl != null) {
                // When no function implementation resolves, rendering falls back to the base
                // class.
                PropertyImpl function = DeserializationUtils.resolveImpl(lambdaImpl);
                if (function != null) {
                    // Output is the receiver, then parameters joined by ", " in parentheses, then
                    // " -> " and the return type, giving the shape (A, B) -> R for two parameters.
                    StringBuilder builder = new StringBuilder();
                    InvariantType funcType = function.getDescriptor();
                    SignatureRenderer.appendReceiverType(funcType, builder);
                    List parameters = funcType.getValueParameters();
                    JoinHelpers.joinTo(parameters, builder, ", ", "(", ")", Renderers.PARAMETER_RENDERER, 48);
                    builder.append(" -> ");
                    AbstractType returnType = funcType.getReturnType();
                    builder.append(SignatureRenderer.RENDERER.renderType(returnType));
                    return builder.toString();
                }
            }

            return super.renderLambda(lambda);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String renderObject(BaseSuspendLambda lambda) {
        // Suspend lambdas render the same way as other lambdas.
        return this.renderLambda(lambda);
    }

    // Rethrows checked parse errors without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
