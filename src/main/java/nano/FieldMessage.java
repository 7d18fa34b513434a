/*
 * Lets a protobuf-nano message describe its fields in one method that serves three passes. A
 * Fields object runs in write mode when it holds an output buffer, read mode when it holds an
 * input buffer, and size mode when it holds neither. writeTo, mergeFrom and computeSerializedSize
 * each build one and call fields. Each Fields method returns what the field should hold
 * afterwards: the decoded value when the current tag matches, otherwise the value passed in.
 */
package nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.Supplier;

/**
 * A protobuf-nano message whose fields are listed once, in {@link #fields}: the same list writes
 * them, sizes them, or reads the one field that the current tag names.
 */
abstract class FieldMessage extends MessageNano {

    abstract void fields(Fields f) throws IOException;

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        fields(new Fields(out, null));
    }

    @Override
    protected int computeSerializedSize() {
        Fields f = new Fields(null, null);
        try {
            fields(f);
        } catch (IOException e) {
            // Size mode touches no buffer, so no IOException is expected here.
            // computeSerializedSize can't declare a checked exception, which is why any such error
            // is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
        return f.size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano in) throws IOException {
        Fields f = new Fields(null, in);
        while (true) {
            // Each pass through fields handles one tag, and tag 0 marks the end of the input.
            f.tag = in.readTag();
            if (f.tag == 0) {
                return this;
            }
            f.hit = false;
            fields(f);
            // A tag that no field claimed is skipped. parseUnknownField returns false on an
            // end-group tag, which also ends this message.
            if (!f.hit && !WireFormatNano.parseUnknownField(in, f.tag)) {
                return this;
            }
        }
    }

    static final class Fields {
        private final CodedOutputByteBufferNano out;
        private final CodedInputByteBufferNano in;
        int size;
        int tag;
        boolean hit;

        Fields(CodedOutputByteBufferNano out, CodedInputByteBufferNano in) {
            this.out = out;
            this.in = in;
        }

        /**
         * A tag packs the field number and wire type together: field 3 with wire type 2 gives 3 <<
         * 3 | 2 = 26.
         */
        private boolean reads(int field, int wireType) {
            hit = hit || tag == (field << 3 | wireType);
            return in != null && tag == (field << 3 | wireType);
        }

        String string(int field, String v) throws IOException {
            if (reads(field, 2)) return in.readString();
            // Like the zero int below, null and empty strings are never written or counted, so a
            // decoded message keeps its own initial value there.
            if (in != null || v == null || v.isEmpty()) return v;
            if (out != null) out.writeString(field, v);
            else size += CodedOutputByteBufferNano.computeStringSize(field, v);
            return v;
        }

        int int32(int field, int v) throws IOException {
            if (reads(field, 0)) return in.readInt32();
            if (in != null || v == 0) return v;
            if (out != null) out.writeInt32(field, v);
            else size += CodedOutputByteBufferNano.computeInt32Size(field, v);
            return v;
        }

        <T extends MessageNano> T message(int field, T v, Supplier<T> make) throws IOException {
            if (reads(field, 2)) {
                // When a message is already present, the decoded fields are merged into it instead
                // of replacing it.
                T msg = v != null ? v : make.get();
                in.readMessage(msg);
                return msg;
            }
            if (in != null || v == null) return v;
            if (out != null) out.writeMessage(field, v);
            else size += CodedOutputByteBufferNano.computeMessageSize(field, v);
            return v;
        }

        <T extends MessageNano> T[] messages(int field, T[] v, Supplier<T> make) throws IOException {
            // Each occurrence on the wire appends one element by copying the array one slot
            // longer. v must already be a non-null array, empty when there are no elements.
            if (reads(field, 2)) {
                T msg = make.get();
                in.readMessage(msg);
                T[] grown = Arrays.copyOf(v, v.length + 1);
                grown[v.length] = msg;
                return grown;
            }
            // Write and size modes emit each element as its own record under the same field
            // number; in read mode the loop doesn't run.
            for (int n = 0; in == null && n < v.length; n++) {
                message(field, v[n], make);
            }
            return v;
        }

        String[] strings(int field, String[] v) throws IOException {
            if (reads(field, 2)) {
                String[] grown = Arrays.copyOf(v, v.length + 1);
                grown[v.length] = in.readString();
                return grown;
            }
            for (int n = 0; in == null && n < v.length; n++) {
                string(field, v[n]);
            }
            return v;
        }
    }
}
