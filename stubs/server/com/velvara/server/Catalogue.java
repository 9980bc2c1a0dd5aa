// Stands in for the app's server, which can't be had here: the catalogue that server offers every
// writer (fonts, papers, official themes) and the stamp service's books and stamps, with pictures
// the stand-in draws itself and serves under /files/.
package com.velvara.server;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Fills a new server's catalogue, and makes catalogue records for the test-setup calls.
 */
final class Catalogue {

    private Catalogue() {
    }

    static void seed(StandInServer server) {
        Store s = server.store;
        Store.Font serif = font(server, "DejaVu Serif", "DejaVuSerif.ttf");
        Store.Font sans = font(server, "DejaVu Sans", "DejaVuSans.ttf");

        Store.Paper white = paper(server, "Classic White", new Color(0xFFFFFF));
        Store.Paper kraft = paper(server, "Kraft", new Color(0xD2B48C));
        Store.Paper linen = paper(server, "Linen", new Color(0xFAF0E6));
        Store.Paper sky = paper(server, "Sky", new Color(0xDDEEFF));

        theme(s, "Classic", white, serif, "#000000", true, "classic");
        theme(s, "Kraft", kraft, serif, "#3E2723", false, "vintage");
        theme(s, "Linen", linen, sans, "#1A237E", false, "classic", "love");
        theme(s, "Sky", sky, sans, "#0D47A1", false, "travel");

        Store.Book classics = book(server, "Velvara Classics", "Classic", 0);
        stamp(server, classics.id, "Velvara Post", "1st", true);
        stamp(server, classics.id, "Red Letter", "1st", false);
        stamp(server, classics.id, "Gold Seal", "2nd", false);
        Store.Book birds = book(server, "Birds of the World", "Nature", 199);
        stamp(server, birds.id, "Robin", "1st", false);
        stamp(server, birds.id, "Kingfisher", "1st", false);
        stamp(server, birds.id, "Owl", "1st", false);
    }

    /** A font; its file is served when the machine has a font of that name to copy. */
    static Store.Font font(StandInServer server, String family, String fileName) {
        Store s = server.store;
        Store.Font f = new Store.Font();
        f.id = s.newId();
        f.family = family;
        f.size = 18;
        f.lineHeight = 1.4;
        for (String dir : Arrays.asList("/usr/share/fonts/truetype/dejavu", "/usr/share/fonts/TTF")) {
            Path p = Paths.get(dir, fileName);
            if (Files.isRegularFile(p)) {
                try {
                    f.file = server.saveFile("font-" + f.id, "ttf", Files.readAllBytes(p));
                } catch (IOException e) {
                    f.file = null;
                }
                break;
            }
        }
        s.fonts.put(f.id, f);
        return f;
    }

    static Store.Paper paper(StandInServer server, String name, Color color) {
        Store s = server.store;
        Store.Paper p = new Store.Paper();
        p.id = s.newId();
        p.name = name;
        p.file = server.saveFile("paper-" + p.id, "png", StandInServer.png(300, 400, color));
        s.papers.put(p.id, p);
        return p;
    }

    static Store.Theme theme(Store s, String name, Store.Paper paper, Store.Font font, String ink, boolean isDefault, String... tags) {
        Store.Theme t = new Store.Theme();
        t.id = s.newId();
        t.name = name;
        t.paperId = paper.id;
        t.fontId = font.id;
        t.inkColorId = ink;
        t.inkColorCode = ink;
        t.isDefault = isDefault;
        t.tags.addAll(Arrays.asList(tags));
        s.themes.put(t.id, t);
        return t;
    }

    static Store.Book book(StandInServer server, String name, String category, int price) {
        Store s = server.store;
        Store.Book b = new Store.Book();
        b.id = s.newId();
        b.name = name;
        b.category = category;
        b.price = price;
        b.purchaseDetails = price > 0 ? "A collection of stamps for your letters." : "Free for every writer.";
        b.file = picture(server, "book-" + b.id, new Color(0x8D6E63));
        s.books.put(b.id, b);
        return b;
    }

    static Store.Stamp stamp(StandInServer server, String bookId, String name, String category, boolean isDefault) {
        Store s = server.store;
        if (bookId != null && !s.books.containsKey(bookId)) throw new IllegalArgumentException("No stamp book " + bookId);
        Store.Stamp st = new Store.Stamp();
        st.id = s.newId();
        st.bookId = bookId;
        st.name = name;
        st.category = category;
        st.isDefault = isDefault;
        st.geoOrigin = "Velvara";
        st.circulationDate = "2016-05-03";
        st.detailDescription = "<b>" + name + "</b>, issued by Velvara Post.";
        st.sponsorName = "Velvara Post";
        st.sponsorUrl = server.stampUrl() + "/sponsors/velvara-post";
        st.createdAt = s.now() + s.stamps.size();
        st.file = picture(server, "stamp-" + st.id, new Color(Math.abs(name.hashCode()) & 0xFFFFFF));
        s.stamps.put(st.id, st);
        return st;
    }

    static String picture(StandInServer server, String stem, Color color) {
        return server.saveFile(stem, "png", StandInServer.png(120, 150, color));
    }
}
