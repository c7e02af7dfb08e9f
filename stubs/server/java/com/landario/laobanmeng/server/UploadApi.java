/*
 * Part of the server replacement (see StubServer): picture uploads (area A15).
 */
package com.landario.laobanmeng.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadApi {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The stored files, by their relative path. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    UploadApi(StubServer server) {
        // multipart/form-data with the picture in the part "file1"; answers the address it is served at
        server.route("fileuplaod.up", r -> {
            byte[] file = null;
            String fileName = null;
            String type = r.contentType == null ? "" : r.contentType;
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
                int start = indexOf(r.body, boundary, 0);
                while (start >= 0 && file == null) {
                    int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                    int next = indexOf(r.body, boundary, start + boundary.length);
                    if (headEnd < 0 || next < 0) {
                        break;
                    }
                    String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
                    Matcher m = FILE_NAME.matcher(head);
                    if (head.contains("name=\"file1\"") && m.find()) {
                        fileName = m.group(1);
                        file = Arrays.copyOfRange(r.body, headEnd + 4, next - 2);
                    }
                    start = next;
                }
            }
            if (file == null || file.length == 0) {
                return StubServer.fail("没有收到上传的文件");
            }
            String path;
            synchronized (files) {
                int dot = fileName.lastIndexOf('.');
                path = "upload/" + (files.size() + 1) + (dot >= 0 ? fileName.substring(dot) : "");
                files.put(path, file);
            }
            // the stored file is served at its address
            final byte[] stored = file;
            server.route(path.substring(path.indexOf('/') + 1), fetch -> stored);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("message", server.baseUrl() + path);
            info.put("relative_path", path);
            return StubServer.ok("resultMap", info);
        });
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The bytes stored under an address this server answered (or its relative path); null if none. */
    public byte[] stored(String address) {
        int at = address == null ? -1 : address.indexOf("upload/");
        synchronized (files) {
            return at < 0 ? null : files.get(address.substring(at));
        }
    }
}
