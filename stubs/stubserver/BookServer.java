// Stand-in for the two book servers that can't be reached here (see the class comment below).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the two book servers that can't be reached here: source one under /one/..., source
 * two under /two/..., every answer computed from the request and books.json. Book ids are the
 * file's ids on source one and "q" + id on source two; a chapter id is bookId + "_" + number.
 */
public class BookServer {
    private final HttpServer http;
    private final JSONObject db;
    private final List<JSONObject> books, cats;
    private final List<String> paras;

    private BookServer(int port) throws IOException {
        try (InputStream in = BookServer.class.getResourceAsStream("books.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        books = db.getJSONArray("books").toJavaList(JSONObject.class);
        cats = db.getJSONArray("categories").toJavaList(JSONObject.class);
        paras = db.getJSONArray("paragraphs").toJavaList(String.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BookServer start(int port) {
        try {
            return new BookServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) for (String kv : uri.getRawQuery().split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String[] p = uri.getPath().split("/");
        Object body;
        int code = 200;
        try {
            body = p.length < 3 ? null : p[1].equals("one") ? one(p, q) : p[1].equals("two") ? two(p, q) : null;
            if (body == null) throw new NoSuchElementException();
        } catch (RuntimeException e) {
            code = 404;
            body = new JSONObject().fluentPut("error", "not found");
        }
        byte[] out = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // Source one: JSON in the shapes XiaoshuoAnalysis's callers parse; an unknown book gives errors.
    private Object one(String[] p, Map<String, String> q) {
        int g = Integer.parseInt(q.getOrDefault("gender", "1"));
        JSONObject b = find(q.getOrDefault("id", ""));
        switch (p[2]) {
            case "ping": return new JSONObject();
            case "store": return data("sections", "1".equals(q.get("tab")) ? store1(g) : store2(g));
            case "list": {
                // The list's type counts boys as "2" and girls as "1", as the featured tabs pass it.
                String cid = q.get("cid"), type = q.get("type");
                return data("books", map(page(filter(x -> "1".equals(cid) ? type.equals(String.valueOf(3 - x.getIntValue("g")))
                        : x.getString("cat").equals(cid)), q, "pageSize"), this::oneBook));
            }
            case "category": return data("category_list", List.of(new JSONObject().fluentPut("list",
                    map(cats.stream().filter(c -> c.getIntValue("g") == g).collect(Collectors.toList()), c -> new JSONObject()
                            .fluentPut("category_id", c.get("id")).fluentPut("category_type", String.valueOf(3 - g))
                            .fluentPut("title", c.get("title")).fluentPut("image_link", "").fluentPut("sourceType", 0)))));
            case "search": return data("books", map(page(search(q.get("keyword")), q, "pageSize"),
                    x -> oneBook(x).fluentPut("show_type", x.get("show"))));
            case "book": return b == null ? errors() : data("book", oneBook(b).fluentPut("category_over_words", kind(b))
                    .fluentPut("chapter_list_desc", latest(b)).fluentPut("update_time_desc", b.get("updated")));
            case "chapters": return b == null ? errors() : data("chapter_lists", chapters(b, ""));
            case "chapter": return b == null ? errors() : data("content", text(b, q.get("chapter_id"), ""));
            default: return null;
        }
    }

    // Source two: paths, with "q" + id as the book id; unknown things answer 404.
    private Object two(String[] p, Map<String, String> q) {
        JSONObject b = p.length > 3 && p[3].startsWith("q") ? find(p[3].substring(1)) : null;
        switch (p[2]) {
            case "ping": return new JSONObject();
            case "rk": {
                // Ranks up to 6 list girls' books, later ones boys'; each rank turns the score order.
                int n = Integer.parseInt(p[3]);
                List<JSONObject> top = byScore(n <= 6 ? 2 : 1);
                Collections.rotate(top, n);
                return list("list", page(top, q, "pageSize"));
            }
            case "fl": return list("list", page(filter(x -> x.getString("cat").equals(p[3])), q, "pageSize"));
            case "sorts": return new JSONObject().fluentPut("sorts", map(cats, c -> new JSONObject().fluentPut("path", "/fl/" + c.get("id"))
                    .fluentPut("name", c.get("title")).fluentPut("gender", c.get("g")).fluentPut("imgUrl", "/sort/" + c.get("id") + ".jpg")));
            case "search": return list("bookList", page(search(q.get("kw")), q, "pageSize"));
            case "book": return b == null ? null : new JSONObject().fluentPut("book", twoBook(b).fluentPut("category", kind(b))
                    .fluentPut("lastChapter", latest(b)).fluentPut("updateTime", b.get("updated")));
            case "chapters": {
                if (b == null) return null;
                List<JSONObject> all = chapters(b, "q");
                if ("1".equals(q.get("sort"))) Collections.reverse(all);
                int size = db.getIntValue("chapterPageSize");
                return new JSONObject().fluentPut("pages", (all.size() + size - 1) / size).fluentPut("chapters", page(all, q, "chapterPageSize"));
            }
            case "read": return b == null ? null : new JSONObject().fluentPut("content", text(b, p[4], "q"));
            default: return null;
        }
    }

    private JSONObject find(String id) {
        return books.stream().filter(x -> x.getString("id").equals(id)).findFirst().orElse(null);
    }

    private List<JSONObject> filter(Predicate<JSONObject> test) {
        return books.stream().filter(test).collect(Collectors.toList());
    }

    private List<JSONObject> search(String key) {
        return filter(x -> !key.isEmpty() && (x.getString("title").contains(key) || x.getString("author").contains(key)));
    }

    private List<JSONObject> byScore(int g) {
        List<JSONObject> l = filter(x -> x.getIntValue("g") == g);
        l.sort(Comparator.comparing((JSONObject x) -> x.getString("score")).reversed());
        return l;
    }

    private <T> List<T> page(List<T> all, Map<String, String> q, String sizeKey) {
        int size = db.getIntValue(sizeKey), from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * size;
        return all.stream().skip(Math.max(from, 0)).limit(size).collect(Collectors.toList());
    }

    private static <T> List<T> map(List<JSONObject> l, Function<JSONObject, T> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    private JSONObject oneBook(JSONObject b) {
        return new JSONObject().fluentPut("id", b.get("id")).fluentPut("image_link", "").fluentPut("title", b.get("title"))
                .fluentPut("sub_title", kind(b)).fluentPut("author", b.get("author")).fluentPut("intro", b.get("intro"));
    }

    private JSONObject twoBook(JSONObject b) {
        return new JSONObject().fluentPut("id", "q" + b.get("id")).fluentPut("imgUrl", "/cover/q" + b.get("id") + ".jpg")
                .fluentPut("authorName", b.get("author")).fluentPut("bookName", b.get("title")).fluentPut("description", b.get("intro"));
    }

    private JSONObject list(String key, List<JSONObject> l) {
        return new JSONObject().fluentPut(key, map(l, this::twoBook));
    }

    private static JSONObject data(String key, Object value) {
        return new JSONObject().fluentPut("data", new JSONObject().fluentPut(key, value));
    }

    private static JSONObject errors() {
        return new JSONObject().fluentPut("errors", new JSONObject().fluentPut("title", "没有找到这本书"));
    }

    private String kind(JSONObject b) {
        return cats.stream().filter(c -> c.get("id").equals(b.get("cat"))).findFirst().get().getString("title") + " · " + b.get("status");
    }

    private static String latest(JSONObject b) {
        List<String> t = b.getJSONArray("chapters").toJavaList(String.class);
        return "共" + t.size() + "章 · 最新：" + t.get(t.size() - 1);
    }

    private static List<JSONObject> chapters(JSONObject b, String prefix) {
        List<String> t = b.getJSONArray("chapters").toJavaList(String.class);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) l.add(new JSONObject().fluentPut("id", prefix + b.get("id") + "_" + (i + 1))
                .fluentPut("title", "第" + (i + 1) + "章 " + t.get(i)).fluentPut("position", i));
        return l;
    }

    // Every paragraph of the file, starting at a place set by the book and the chapter.
    private String text(JSONObject b, String chapterId, String prefix) {
        String head = prefix + b.get("id") + "_";
        int n = chapterId.startsWith(head) ? Integer.parseInt(chapterId.substring(head.length())) : 0;
        if (n < 1 || n > b.getJSONArray("chapters").size()) throw new NoSuchElementException(chapterId);
        List<String> l = new ArrayList<>(paras);
        Collections.rotate(l, books.indexOf(b) + n);
        return String.join("\n", l);
    }

    // Sections of the featured tab 1: the gender's books, two ranks by score, and books scored.
    private List<JSONObject> store1(int g) {
        List<JSONObject> top = byScore(g);
        int half = top.size() / 2;
        return List.of(new JSONObject().fluentPut("books", map(filter(x -> x.getIntValue("g") == g), this::oneBook)),
                new JSONObject().fluentPut("ranks", List.of(map(top.subList(0, half), this::oneBook), map(top.subList(half, top.size()), this::oneBook))),
                new JSONObject().fluentPut("books", map(top, x -> oneBook(x).fluentPut("score", x.get("score")).fluentRemove("sub_title"))));
    }

    // Sections of tab 2: one per category of the gender, then the gender's books newest first.
    private List<JSONObject> store2(int g) {
        List<JSONObject> s = cats.stream().filter(c -> c.getIntValue("g") == g).map(c -> new JSONObject()
                .fluentPut("books", map(filter(x -> x.get("cat").equals(c.get("id"))), this::oneBook))).collect(Collectors.toList());
        List<JSONObject> all = filter(x -> x.getIntValue("g") == g);
        all.sort(Comparator.comparing((JSONObject x) -> x.getString("updated")).reversed());
        s.add(new JSONObject().fluentPut("books", map(all, this::oneBook)));
        return s;
    }
}
