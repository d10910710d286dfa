// Stand-in for the club's backend (gallery likes), which can't be had; written from the app's calls.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend, gallery_user_like.php: without pics_id, the gallery document with its like
 * counts, "*****", and the pictures the user likes; with pics_id, the user's like of that picture
 * is toggled.
 */
class Gallery {

    private static final Pattern IMAGE = Pattern.compile("<galleryImage\\s[^>]*>");
    private static final Pattern ID = Pattern.compile("pic_id=\"([^\"]*)\"");
    private static final Pattern LIKES = Pattern.compile("number_likes=\"(\\d+)\"");

    private final Path document;
    private final Map<String, Set<String>> likesByUser = new LinkedHashMap<>();

    Gallery(Path data) {
        this.document = data.resolve("esports/service/gallery_user_like.xml");
    }

    synchronized String handle(Map<String, String> form) throws IOException {
        String user = form.getOrDefault("user_id", "0");
        String picture = form.get("pics_id");
        if (picture != null) {
            if (user.equals("0")) {
                return "Debe registrarse para dar me gusta.";
            }
            Set<String> liked = likesByUser.computeIfAbsent(user, u -> new LinkedHashSet<>());
            if (!liked.remove(picture)) {
                liked.add(picture);
            }
            return "OK";
        }
        StringBuffer reply = new StringBuffer();
        Matcher image = IMAGE.matcher(Files.readString(document).replace("\n", ""));
        while (image.find()) {
            Matcher id = ID.matcher(image.group());
            int extra = id.find() ? count(id.group(1)) : 0;
            Matcher likes = LIKES.matcher(image.group());
            String tag = likes.find()
                    ? likes.replaceFirst("number_likes=\"" + (Integer.parseInt(likes.group(1)) + extra) + "\"")
                    : image.group();
            image.appendReplacement(reply, Matcher.quoteReplacement(tag));
        }
        image.appendTail(reply);
        reply.append("*****<likes>");
        for (String liked : likesByUser.getOrDefault(user, Set.of())) {
            reply.append("<galleryUserLikedImage pic_id=\"").append(Predictions.escape(liked)).append("\"/>");
        }
        return reply.append("</likes>").toString();
    }

    private int count(String picture) {
        int n = 0;
        for (Set<String> liked : likesByUser.values()) {
            n += liked.contains(picture) ? 1 : 0;
        }
        return n;
    }
}
