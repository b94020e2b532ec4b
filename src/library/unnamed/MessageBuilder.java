/*
 * Builds and merges one of two message types with the same two int fields, picked by variant: 0
 * for FirstMessage, any other value for OffsetMessage. once1 records which fields were set, bit 1
 * for x and bit 2 for y. buildPartial copies those bits into bitField0_, and merging copies only
 * fields whose bit is set on the source while appending its unknown fields.
 */
package unnamed;

public final class MessageBuilder extends MessageBuilderBase implements ProtoBuilder {
    public int once1;
    public int x;
    public int y;
    public final int variant;

    public MessageBuilder(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final ProtoMessage build() {
        switch (variant) {
            case 0:
                FirstMessage firstMessage = buildPartial0();
                firstMessage.isInitialized();
                return firstMessage;
            default:
                OffsetMessage offsetMessage = buildPartial1();
                offsetMessage.isInitialized();
                return offsetMessage;
        }
    }

    @Override
    public final Object clone() {
        switch (variant) {
            case 0:
                // The copy starts from an empty builder of the same variant and takes the set
                // fields and unknown fields of a partial build.
                MessageBuilder builder = new MessageBuilder(0);
                builder.mergeFromFirst(buildPartial0());
                return builder;
            default:
                MessageBuilder builder0 = new MessageBuilder(1);
                builder0.mergeFromSecond(buildPartial1());
                return builder0;
        }
    }

    @Override
    public final MessageBuilderBase mergeFrom(ProtoInput input, ExtensionSink extensionRegistry) throws ProtoParseException {
        OffsetMessage offsetMessage = null;
        FirstMessage first = null;
        switch (variant) {
            case 0:
                FirstMessage firstMessage;
                // If parsing fails, the partly read message is merged in the finally block before
                // the exception leaves, so fields read so far stay in the builder.
                try {
                    try {
                        firstMessage = new FirstMessage(input);
                    } catch (ProtoParseException ex) {
                        first = (FirstMessage) ex.unfinishedMessage;
                        throw ex;
                    }
                } finally {
                    if (first != null) {
                        mergeFromFirst(first);
                    }
                }
                this.mergeFromFirst(firstMessage);
                return this;
            default:
                OffsetMessage offsetMessage0;
                try {
                    try {
                        offsetMessage0 = new OffsetMessage(input);
                    } catch (ProtoParseException ex0) {
                        offsetMessage = (OffsetMessage) ex0.unfinishedMessage;
                        throw ex0;
                    }
                } finally {
                    if (offsetMessage != null) {
                        mergeFromSecond(offsetMessage);
                    }
                }
                this.mergeFromSecond(offsetMessage0);
                return this;
        }
    }

    @Override
    public final MessageBuilderBase mergeFrom(ExtensionFactory message) {
        switch (variant) {
            case 0:
                // A message of the other variant's type fails this cast with ClassCastException.
                mergeFromFirst((FirstMessage) message);
                break;
            default:
                mergeFromSecond((OffsetMessage) message);
        }
        return this;
    }

    public FirstMessage buildPartial0() {
        FirstMessage firstMessage = new FirstMessage(this);
        int builderBits = once1;
        int bitField = 0;
        // x and y are always copied, but only set bits reach bitField0_: once1 = 2 gives
        // bitField0_ = 2 while offsetX still holds x.
        if ((builderBits & 1) == 1) {
            bitField = 1;
        }

        firstMessage.offsetX = x;
        if ((builderBits & 2) == 2) {
            bitField |= 2;
        }

        firstMessage.offsetY = y;
        firstMessage.bitField0_ = bitField;
        return firstMessage;
    }

    public OffsetMessage buildPartial1() {
        OffsetMessage offsetMessage = new OffsetMessage(this);
        int builderBits = once1;
        int bitField = 0;
        if ((builderBits & 1) == 1) {
            bitField = 1;
        }

        offsetMessage.offsetX = x;
        if ((builderBits & 2) == 2) {
            bitField |= 2;
        }

        offsetMessage.offsetY = y;
        offsetMessage.bitField0_ = bitField;
        return offsetMessage;
    }

    public void mergeFromFirst(FirstMessage firstMessage) {
        // The shared default instance is skipped by identity. Other messages with no bits set
        // still append their unknown fields.
        if (firstMessage == FirstMessage.DEFAULT_INSTANCE) {
            return;
        }

        int presentBits = firstMessage.bitField0_;
        // Each field is taken only when present, so merging a message with bitField0_ = 1 sets x
        // and once1 bit 1 and leaves y alone.
        if ((presentBits & 1) == 1) {
            int x = firstMessage.offsetX;
            once1 |= 1;
            this.x = x;
        }

        if ((presentBits & 2) == 2) {
            int y = firstMessage.offsetY;
            once1 |= 2;
            this.y = y;
        }

        unknownFields = unknownFields.concat(firstMessage.unknownFields);
    }

    /**
     * Same rules as mergeFromFirst, applied to OffsetMessage.
     */
    public void mergeFromSecond(OffsetMessage offsetMessage) {
        if (offsetMessage == OffsetMessage.DEFAULT_INSTANCE) {
            return;
        }

        int presentBits = offsetMessage.bitField0_;
        if ((presentBits & 1) == 1) {
            int x = offsetMessage.offsetX;
            once1 |= 1;
            this.x = x;
        }

        if ((presentBits & 2) == 2) {
            int y = offsetMessage.offsetY;
            once1 |= 2;
            this.y = y;
        }

        unknownFields = unknownFields.concat(offsetMessage.unknownFields);
    }
}
