// Stand-in for the Modrinth API (out of reach here): HTTPS on port 443 of the loopback address, answering
// /v2/project/{id}/version with the versions a test gives it. The test JVM maps the API host to this
// machine (jdk.net.hosts.file) and serves and trusts the certificate of javax.net.ssl.keyStore/trustStore.
package com.modrinth.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class ModrinthStandIn implements AutoCloseable {
    private final Map<String, List<String>> projects = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public ModrinthStandIn() throws IOException, NoSuchAlgorithmException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/v2/project/", this::answer);
        server.start();
    }

    /**
     * The versions a project lists, in the order given; unknown projects answer 404.
     */
    public ModrinthStandIn project(String id, String... versionNumbers) {
        projects.put(id, List.of(versionNumbers));
        return this;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        List<String> versions = path.length == 5 && path[4].equals("version") ? projects.get(path[3]) : null;
        String body = versions == null ? "{\"error\":\"not_found\"}" : versions.stream()
                .map(version -> "{\"version_number\":\"" + version + "\"}")
                .collect(Collectors.joining(",", "[", "]"));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(versions == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
