import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/** Rewrites copied AAR res/ dirs (args) so Debian's aapt (aapt1, API 29 framework) accepts them:
 *  drops -v30+ qualified dirs, inlines <macro>s, turns <id name=".."/> into <item type="id" ../>,
 *  declares styleable entries of framework attrs unknown to API 29 (android:lStar) as local attrs android_X,
 *  writes fraction dimens as <item format="fraction">, removes format= from re-declared android: attrs, declares every @+id/@id name in values/ (forward references). Run: java tools/ResFix.java FW_ATTRS_TXT DIR... */
public class ResFix {
    /**
     * Matches qualifiers -v30 to -v99 anywhere in the name, optionally followed by more
     * qualifiers: "values-night-v31" matches, "drawable-v21" does not.
     */
    static final Pattern NEW_API_DIR = Pattern.compile(".*-v(3\\d|[4-9]\\d)(-.*)?");
    /**
     * Only macros whose body holds no '<' are matched; trailing whitespace is consumed so no blank
     * line is left behind.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_REF = Pattern.compile("\"@\\+?id/([A-Za-z0-9_.]+)\"");

    public static void main(String[] argv) throws IOException {
        // argv[0]: names of the framework's attrs (aapt dump resources framework-res.apk), argv[1..]: res dirs
        Set<String> fwAttrs = new HashSet<>(Files.readAllLines(Paths.get(argv[0])));
        String[] args = Arrays.copyOfRange(argv, 1, argv.length);
        Set<String> standIns = new TreeSet<>();
        List<Path> xml = new ArrayList<>();
        for (String a : args) {
            try (Stream<Path> dirs = Files.list(Paths.get(a))) {
                // Every entry of a res dir is treated as a directory, since Files.list is called
                // on it.
                for (Path d : dirs.collect(Collectors.toList())) {
                    // The dir is deleted before its files are collected, so none of them are
                    // rewritten or scanned for ids.
                    if (NEW_API_DIR.matcher(d.getFileName().toString()).matches()) { deleteTree(d); continue; }
                    try (Stream<Path> fs = Files.list(d)) {
                        fs.filter(f -> f.toString().endsWith(".xml")).forEach(xml::add);
                    }
                }
            }
        }
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> text = new LinkedHashMap<>();
        for (Path f : xml) {
            String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            if (f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = MACRO.matcher(s);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                // A fresh matcher is needed because the find loop above used up the first one.
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Example: <dimen name="w">50%p</dimen> becomes an item with format="fraction"
                // holding 50%p.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                // styleable entries for framework attrs newer than the API 29 framework (android:lStar):
                // keep the R.styleable field name (X_android_lStar) through a local stand-in attr "android_lStar"
                Matcher am = Pattern.compile("<attr name=\"android:([A-Za-z0-9_]+)\"\\s*/>").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (am.find()) {
                    String n = am.group(1);
                    if (fwAttrs.contains(n)) am.appendReplacement(sb, Matcher.quoteReplacement(am.group()));
                    else { standIns.add(n); am.appendReplacement(sb, "<attr name=\"android_" + n + "\"/>"); }
                }
                s = am.appendTail(sb).toString();
            }
            text.put(f, s);
        }
        for (Map.Entry<Path, String> e : text.entrySet()) {
            String s = e.getValue();
            // Up to five rounds let macros whose values use other macros resolve. An unknown name
            // is left as it was, which makes the loop run all five rounds.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            // Comparing with the file on disk leaves unchanged files untouched.
            if (!s.equals(new String(Files.readAllBytes(e.getKey()), StandardCharsets.UTF_8)))
                Files.write(e.getKey(), s.getBytes(StandardCharsets.UTF_8));
        }
        if (!standIns.isEmpty()) {
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String n : standIns) b.append("  <attr name=\"android_").append(n)
                    .append("\" format=\"reference|color|dimension|float|integer|boolean|string|fraction\"/>\n");
            // The values folder of the first dir must already exist, because writeString does not
            // create parent directories.
            Files.writeString(Paths.get(args[0]).resolve("values/resfix_attrs.xml"), b.append("</resources>\n"));
        }
        for (String a : args) {
            Path dir = Paths.get(a);
            Set<String> ids = new TreeSet<>();
            for (Map.Entry<Path, String> e : text.entrySet()) {
                // Path.startsWith compares whole name elements, so a dir "res" does not claim
                // files under "res2".
                if (!e.getKey().startsWith(dir)) continue;
                Matcher m = ID_REF.matcher(Files.readString(e.getKey()));
                while (m.find()) ids.add(m.group(1));
            }
            if (ids.isEmpty()) continue;
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            // Created because a res dir may have no values folder.
            Files.createDirectories(dir.resolve("values"));
            Files.writeString(dir.resolve("values/resfix_ids.xml"), b.append("</resources>\n"));
        }
    }

    static void deleteTree(Path p) throws IOException {
        try (Stream<Path> w = Files.walk(p)) {
            // Reverse order visits children before their parent directory, which Files.delete can
            // remove only once it is empty.
            for (Path x : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
