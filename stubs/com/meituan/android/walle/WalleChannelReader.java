// Stands in for Walle's channel reader: reads the channel that Walle's packer writes into the APK Signing Block
// (ID 0x71777777, JSON {"channel": ...}). A plain APK has none, so the answer is null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String json = readChannelBlock(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long cdOffset = centralDirectoryOffset(apk);
        if (cdOffset < 24) {
            return null;
        }
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        long blockSize = footer.getLong(0);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        // block: size, ID-value pairs, size again, magic; the sizes count everything after the first one
        if (!MAGIC.equals(new String(magic, StandardCharsets.US_ASCII)) || blockSize < 24 || blockSize + 8 > cdOffset) {
            return null;
        }
        ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            if (length < 4 || length - 4 > pairs.remaining()) {
                return null;
            }
            byte[] value = new byte[(int) (length - 4)];
            pairs.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Offset of the ZIP central directory, from the end-of-central-directory record. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        int maxTail = (int) Math.min(fileSize, 22 + 0xFFFF);
        ByteBuffer tail = read(apk, fileSize - maxTail, maxTail);
        // Walle accepts an end-of-central-directory signature only when its comment-length field
        // matches the bytes after the record; this stub takes the first signature met scanning
        // back from the end.
        for (int i = maxTail - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
