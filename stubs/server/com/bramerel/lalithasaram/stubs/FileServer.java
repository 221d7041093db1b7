package com.bramerel.lalithasaram.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in of the download hosts (files.example, www.downloads-host.example; stubs/hosts points
 * them at this machine): serves the files of stubs/files/ under their paths on 127.0.0.1:80 and
 * answers 404 for what it lacks.
 */
public class FileServer {
	/** Binds once per JVM (a system property marks it, as each Robolectric sandbox loads this class anew). */
	public static synchronized void start() throws IOException {
		if (System.getProperty("fileserver.started") != null) return;
		File root = new File("stubs/files").getCanonicalFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> serve(root, exchange));
		server.start();
		System.setProperty("fileserver.started", "true");
	}

	private static void serve(File root, HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
		byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
