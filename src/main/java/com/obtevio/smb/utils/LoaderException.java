package com.obtevio.smb.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Thrown when a resource cannot be found; also holds the helpers that read resources as text.
 */
public class LoaderException extends IOException {

	private static final long serialVersionUID = 1L;

	public LoaderException(String message) {
		super(message);
	}

	/**
	 * The resource at path on the classpath, as a stream.
	 */
	public static InputStream loadResource(String path) throws LoaderException {
		// Resolved against this class's package unless the path starts with /.
		InputStream in = LoaderException.class.getResourceAsStream(path);
		if (in == null)
			throw new LoaderException("Resource not found: " + path);
		return in;
	}

	/**
	 * The whole text of the stream, read bufferSize characters at a time; the stream is closed.
	 */
	public static String streamToString(InputStream in, int bufferSize) throws IOException {
		StringBuilder out = new StringBuilder();
		// At least one char, so a bufferSize of 0 or less still reads.
		char[] buffer = new char[Math.max(bufferSize, 1)];
		// Always UTF-8. Closing the reader also closes the stream.
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			// read gives -1 at the end and never 0 into a non-empty buffer.
			for (int n; (n = reader.read(buffer)) > 0;)
				out.append(buffer, 0, n);
		}
		return out.toString();
	}
}
