/*
 * Part of the back-end stand-in (see BackendServer): the profile update and how to play.
 */
package backend;

import java.util.Map;

class InfoRoutes {

    static void register(BackendServer server) {
        server.endpoints.put("Profileupdatemilankalyan.php", request -> updateProfile(server, request));
        server.endpoints.put("howToPlaymilankalyan.php", request -> {
            Map<String, Object> out = BackendServer.reply(true, "How to play");
            out.put("content", server.howToPlay);
            return out;
        });
    }

    static Map<String, Object> updateProfile(BackendServer server, BackendServer.Request request) {
        BackendServer.User user = server.session(request.get("userId"));
        if (user == null || request.get("name").trim().isEmpty()) {
            return BackendServer.reply(false, "Profile not updated");
        }
        user.name = request.get("name");
        user.email = request.get("email");
        return BackendServer.reply(true, "Profile updated");
    }
}
