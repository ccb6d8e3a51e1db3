// Stand-in for Minecraft's RegistryFriendlyByteBuf, which no registry here serves.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/** Bytes written at the end and read from the front. */
public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public void writeByte(int value) {
        written.write(value);
    }

    public byte readByte() {
        byte[] bytes = written.toByteArray();
        if (readIndex >= bytes.length) throw new IndexOutOfBoundsException("Read past the " + bytes.length + " bytes written");
        return bytes[readIndex++];
    }
}
