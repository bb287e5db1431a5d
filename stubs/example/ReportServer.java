package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for the service behind ProfetSettings.reportEndpoint: keeps each report as a numbered file. */
public final class ReportServer {
    /** Serves /v1/report at 127.0.0.1 on this port (0 picks a free one) and stores reports in dir. */
    public static HttpServer start(int port, Path dir) throws IOException {
        Files.createDirectories(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/report", x -> {
            String body = new String(x.getRequestBody().readAllBytes(), "UTF-8"), answer = "a report needs a repo and a title";
            int code = 400;
            try {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                if (!o.get("repo").getAsString().isEmpty() && !o.get("title").getAsString().isEmpty()) {
                    try (var files = Files.list(dir)) { answer = Long.toString(files.count() + 1); }
                    Files.writeString(dir.resolve(answer + ".json"), body);
                    System.out.println("report " + answer + ": " + o.get("title").getAsString());
                    code = 201;
                }
            } catch (RuntimeException e) {
                // not a JSON object, or repo or title missing
            }
            byte[] out = answer.getBytes("UTF-8");
            x.sendResponseHeaders(code, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        server.start();
        return server;
    }

    /** Arguments: the port, then the folder for the reports. */
    public static void main(String[] args) throws IOException {
        System.out.println("reports at http://127.0.0.1:" + start(Integer.parseInt(args[0]), Path.of(args[1])).getAddress().getPort() + "/v1/report");
    }
}
