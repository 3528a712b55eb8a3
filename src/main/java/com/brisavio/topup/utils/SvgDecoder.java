/*
 * Glide decoder that turns a raw InputStream into a parsed AndroidSVG document. It buffers the
 * whole stream and rejects bodies whose start does not look like SVG or XML. It then parses the
 * buffered copy and turns parse errors into IOException, so Glide reports a failed load.
 */
package com.brisavio.topup.utils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(InputStream source, Options options) {
        // Claims every stream; the content check in decode is what rejects non-SVG data.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            byte[] data = readAllBytes(source);

            if (!looksLikeSvg(data)) {
                throw new IOException("Response is not valid SVG content (likely HTML/redirect/error page)");
            }

            // Parsing uses the buffer because reading already consumed the original stream.
            SVG svg = SVG.getFromInputStream(new ByteArrayInputStream(data));
            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    private boolean looksLikeSvg(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        // Only the first 512 bytes are checked. For example, "  <SVG width=..." is trimmed and
        // lowercased to "<svg width=..." and passes, while "<!doctype html>" fails.
        int previewLength = Math.min(data.length, 512);
        String preview = new String(data, 0, previewLength, StandardCharsets.UTF_8)
                .trim()
                .toLowerCase(Locale.US);
        return preview.contains("<svg") || preview.startsWith("<?xml");
    }

    private byte[] readAllBytes(InputStream source) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = source.read(chunk)) != -1) {
            output.write(chunk, 0, read);
        }
        return output.toByteArray();
    }
}
