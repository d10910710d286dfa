// Stand-in for the club's backend (accounts, devices, news views), which can't be had; written from the app's calls.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in backend: devices, users (e-mail or Facebook), news views; kept in memory. */
class Accounts {

    static class User {
        String id, email, password, firstName, lastName, nickName = "", facebookId;
    }

    private final AtomicInteger nextDevice = new AtomicInteger(1000);
    private final AtomicInteger nextUser = new AtomicInteger(100);
    private final Map<String, User> byEmail = new LinkedHashMap<>();
    private final Map<String, User> byFacebook = new LinkedHashMap<>();
    private final Map<String, User> byId = new LinkedHashMap<>();
    private final Map<String, Integer> views = new LinkedHashMap<>();

    /** The device keeps the id it has; a new one gets the next. */
    String device(String userD) {
        return userD == null || userD.isEmpty() ? "D" + nextDevice.getAndIncrement() : userD;
    }

    synchronized String register(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim().toLowerCase();
        if (email.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
            return "Faltan datos obligatorios.";
        }
        if (byEmail.containsKey(email)) {
            return "El e-mail " + email + " ya está registrado.";
        }
        User user = add(form.get("first_name"), form.get("last_name"));
        user.email = email;
        user.password = form.get("password");
        byEmail.put(email, user);
        return "OK" + BackendServer.SEP + "Registro exitoso. Ya puede ingresar con " + email + ".";
    }

    synchronized String login(Map<String, String> form) {
        User user = byEmail.get(form.getOrDefault("email", "").trim().toLowerCase());
        if (user == null) {
            return "El e-mail no está registrado.";
        }
        if (!user.password.equals(form.get("password"))) {
            return "Contraseña incorrecta.";
        }
        return loggedIn(user);
    }

    /** Facebook: finds the user by the Facebook id, or makes one from the profile. */
    synchronized String facebookLogin(Map<String, String> form) {
        String facebookId = form.getOrDefault("loginu", "");
        if (facebookId.isEmpty()) {
            return "Falta el usuario de Facebook.";
        }
        User user = byFacebook.get(facebookId);
        if (user == null) {
            user = add(form.get("firstname"), form.get("lastname"));
            user.facebookId = facebookId;
            user.email = form.get("email");
            byFacebook.put(facebookId, user);
        }
        return loggedIn(user);
    }

    synchronized String recover(String email) {
        if (email == null || !byEmail.containsKey(email.trim().toLowerCase())) {
            return "El e-mail no está registrado.";
        }
        return "OK" + BackendServer.SEP + "Le enviamos a " + email.trim() + " un enlace para cambiar su contraseña.";
    }

    synchronized String nickName(String userId, String nickName) {
        User user = byId.get(userId);
        if (user == null) {
            return "Usuario no registrado.";
        }
        user.nickName = nickName == null ? "" : nickName;
        return "OK";
    }

    synchronized int countView(String newsId) {
        return views.merge(String.valueOf(newsId), 1, Integer::sum);
    }

    synchronized User user(String id) {
        return byId.get(id);
    }

    private User add(String firstName, String lastName) {
        User user = new User();
        user.id = String.valueOf(nextUser.getAndIncrement());
        user.firstName = firstName == null ? "" : firstName;
        user.lastName = lastName == null ? "" : lastName;
        byId.put(user.id, user);
        return user;
    }

    private static String loggedIn(User user) {
        return "OK" + BackendServer.SEP + user.id + BackendServer.SEP + user.firstName + BackendServer.SEP + user.nickName;
    }
}
