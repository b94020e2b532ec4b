/*
 * Builds twelve extension descriptors in a static block, and registerExtensions adds each of them
 * to the given sink in declaration order. Ten are message-valued options built with
 * createMessageExtension around OptionMessage and attached to message, enum, service, field, file,
 * method, oneof and enum-value types. The other two, built with createExtension, carry their own
 * default value: an INT32 on PrimaryOptions defaulting to 0, and a FieldRule message on FieldType.
 * The static block finishes before any static method of the class runs, so registerExtensions
 * never reads a field that is still unassigned.
 */
package unnamed;

public abstract class ExtensionRegistrar {
    public static final ExtensionDescriptor intExtension151;
    public static final ExtensionDescriptor messageExtension150;
    public static final ExtensionDescriptor enumExtension150;
    public static final ExtensionDescriptor serviceExtension150;
    public static final ExtensionDescriptor fieldExtension150;
    public static final ExtensionDescriptor fieldExtension152;
    public static final ExtensionDescriptor fieldExtension153;
    public static final ExtensionDescriptor fieldRuleExtension151;
    public static final ExtensionDescriptor fileExtension150;
    public static final ExtensionDescriptor methodExtension150;
    public static final ExtensionDescriptor oneofExtension150;
    public static final ExtensionDescriptor enumValueExtension150;
    
    /**
     * The add calls follow the field declarations in order. Calling this twice hands the sink
     * every descriptor twice, and how repeats are treated depends on ExtensionSink.
     */
    public static void registerExtensions(final ExtensionSink extensionSink) {
        extensionSink.add(ExtensionRegistrar.intExtension151);
        extensionSink.add(ExtensionRegistrar.messageExtension150);
        extensionSink.add(ExtensionRegistrar.enumExtension150);
        extensionSink.add(ExtensionRegistrar.serviceExtension150);
        extensionSink.add(ExtensionRegistrar.fieldExtension150);
        extensionSink.add(ExtensionRegistrar.fieldExtension152);
        extensionSink.add(ExtensionRegistrar.fieldExtension153);
        extensionSink.add(ExtensionRegistrar.fieldRuleExtension151);
        extensionSink.add(ExtensionRegistrar.fileExtension150);
        extensionSink.add(ExtensionRegistrar.methodExtension150);
        extensionSink.add(ExtensionRegistrar.oneofExtension150);
        extensionSink.add(ExtensionRegistrar.enumValueExtension150);
    }
    
    static {
        // The third argument is null here, while the FieldRule descriptor passes FieldRule.DEFAULT
        // in that same slot.
        intExtension151 = ExtensionFactory.createExtension(PrimaryOptions.DEFAULT, 0, null, 151, WireType.INT32, Integer.class);
        messageExtension150 = ExtensionFactory.createMessageExtension(MessageType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        enumExtension150 = ExtensionFactory.createMessageExtension(EnumType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        serviceExtension150 = ExtensionFactory.createMessageExtension(ServiceType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        fieldExtension150 = ExtensionFactory.createMessageExtension(FieldType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        // Number 150 recurs across different containing types, but the four descriptors on
        // FieldType keep distinct numbers: 150, 151 (the FieldRule one), 152 and 153.
        fieldExtension152 = ExtensionFactory.createMessageExtension(FieldType.DEFAULT, OptionMessage.DEFAULT, 152, WireType.MESSAGE, OptionMessage.class);
        fieldExtension153 = ExtensionFactory.createMessageExtension(FieldType.DEFAULT, OptionMessage.DEFAULT, 153, WireType.MESSAGE, OptionMessage.class);
        fieldRuleExtension151 = ExtensionFactory.createExtension(FieldType.DEFAULT, FieldRule.DEFAULT, FieldRule.DEFAULT, 151, WireType.MESSAGE, FieldRule.class);
        fileExtension150 = ExtensionFactory.createMessageExtension(FileType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        methodExtension150 = ExtensionFactory.createMessageExtension(MethodType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        oneofExtension150 = ExtensionFactory.createMessageExtension(OneofType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
        enumValueExtension150 = ExtensionFactory.createMessageExtension(EnumValueType.DEFAULT, OptionMessage.DEFAULT, 150, WireType.MESSAGE, OptionMessage.class);
    }
}
