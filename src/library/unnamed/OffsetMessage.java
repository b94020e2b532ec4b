/*
 * Holds two optional int32 offsets as fields 1 and 2 in protocol-buffer wire form, and keeps any
 * other fields read from a stream as raw bytes. The stream constructor sets the values and their
 * presence bits. getSerializedSize and writeTo emit only fields whose bit is set, and they share
 * one cached size. DEFAULT_INSTANCE has no bits set.
 */
package unnamed;

import java.io.IOException;

public final class OffsetMessage extends ExtensionFactory {
    public static final OffsetMessage DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    /**
     * Presence bits: 1 marks offsetX_ and 2 marks offsetY_. A field whose bit is clear is neither
     * counted nor written, even when its value is nonzero.
     */
    public int bitField0_;
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. Nothing here resets it once set, so field changes made after the
     * first size call are not reflected.
     */
    public int memoizedSerializedSize = -1;
    public int offsetX_;
    public int offsetY_;
    public final UnknownFieldSet unknownFields;

    static {
        PARSER = new MessageParser(1);
        OffsetMessage offsetMessage = new OffsetMessage();
        DEFAULT_INSTANCE = offsetMessage;
        offsetMessage.offsetX_ = 0;
        offsetMessage.offsetY_ = 0;
    }

    public OffsetMessage() {
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    /**
     * Reads until readTag returns 0 or skipField returns false. On any failure, the unknown bytes
     * gathered so far are still stored before the exception propagates.
     */
    public OffsetMessage(CodedInputStream codedInputStream) {
        try {
            ByteArrayWriter byteArrayWriter;
            CodedOutputStream unknownFieldsOutput;
            this.offsetX_ = 0;
            this.offsetY_ = 0;
            byteArrayWriter = new ByteArrayWriter();
            unknownFieldsOutput = CodedOutputStream.newInstance(byteArrayWriter, 1);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            // Tag 8 is field 1, tag 16 is field 2
                            if (tag == 8) {
                                // (1 << 3) | 0 = 8, which is field 1 with the varint wire type;
                                // likewise (2 << 3) | 0 = 16 for field 2.
                                this.bitField0_ |= 1;
                                this.offsetX_ = codedInputStream.readInt32();
                                continue;
                            }
                            if (tag == 16) {
                                this.bitField0_ |= 2;
                                this.offsetY_ = codedInputStream.readInt32();
                                continue;
                            }
                            if (codedInputStream.skipField(tag, unknownFieldsOutput)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e2) {
                        // Other I/O errors become an InvalidProtocolBufferException with the same
                        // message text and the partial message attached.
                        InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                        invalidProtocolBufferException.unfinishedMessage = this;
                        throw invalidProtocolBufferException;
                    }
                } catch (Throwable th) {
                    try {
                        // Flush errors are swallowed so that the finally block still captures the
                        // bytes gathered so far and the original exception is then rethrown.
                        unknownFieldsOutput.flush();
                    } catch (IOException unused) {
                    } finally {
                        this.unknownFields = byteArrayWriter.toByteString();
                    }
                    throw th;
                }
            }
            try {
                unknownFieldsOutput.flush();
            } catch (IOException unused2) {
            } finally {
                this.unknownFields = byteArrayWriter.toByteString();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public OffsetMessage(MessageBuilder messageBuilder) {
        this.unknownFields = messageBuilder.unknownFields;
    }

    public static MessageBuilder newBuilder(OffsetMessage offsetMessage) {
        MessageBuilder builder = new MessageBuilder(1);
        builder.mergeFrom(offsetMessage);
        return builder;
    }

    @Override
    public final int getSerializedSize() {
        // Example: offsetX_ = 5 with bit 1 set costs one tag byte plus one varint byte, giving 2.
        // offsetY_ = -1 with bit 2 set costs 1 + 10 = 11, because negative int32 values take ten
        // varint bytes. The sum is 13 plus the unknown-field bytes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int fieldsSize = 0;
        if ((1 & this.bitField0_) == 1) {
            fieldsSize = 0 + CodedOutputStream.computeInt32Size(1, this.offsetX_);
        }
        if ((this.bitField0_ & 2) == 2) {
            fieldsSize += CodedOutputStream.computeInt32Size(2, this.offsetY_);
        }
        int total = this.unknownFields.size() + fieldsSize;
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final boolean isInitialized() {
        // No field is checked, so both paths return true; the first call only records 1 in the
        // cache.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final MessageBuilderBase newBuilderForType() {
        return new MessageBuilder(1);
    }

    @Override
    public final MessageBuilderBase toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        // Called only to fill memoizedSerializedSize before writing; its result is not used.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeInt32(1, this.offsetX_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeInt32(2, this.offsetY_);
        }
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
