// Stand-in for the app's backend (which can't be had): the data its server works on — the seed
// data set (seed.json) and what calls change (sessions, users, SMS codes, devices).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Every request runs while holding this object's lock, so the state needs no other locking.
 * Catalogue records (provinces, news, videoDirs, ...) stay Gson JsonObjects as read from the seed.
 */
public final class Store {

    /** Page size of every paged list. */
    static final int PAGE_SIZE = 5;

    private final Map<String, List<JsonObject>> catalogue = new HashMap<>();
    final JsonObject yearSetting;
    /** Price of one ticket in yuan. */
    final double ticketPrice;
    /** The guide tab's mode (guide/getSelfIntSvc.do); 2 opens the typicalCase pages. */
    final int guideMode;
    final List<User> users;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** devCode → {devCode, devType, provinceId, userId}. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Random random = new Random();

    private Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray() && !"users".equals(entry.getKey())) {
                List<JsonObject> records = new ArrayList<>();
                for (JsonElement e : entry.getValue().getAsJsonArray()) {
                    records.add(e.getAsJsonObject());
                }
                catalogue.put(entry.getKey(), records);
            }
        }
        yearSetting = seed.getAsJsonObject("yearSetting");
        ticketPrice = seed.get("ticketPrice").getAsDouble();
        guideMode = seed.get("guideMode").getAsInt();
        users = Json.GSON.fromJson(seed.get("users"), new TypeToken<ArrayList<User>>() {}.getType());
    }

    /** Reads seed.json from the class path root, or else from stubs/server/data/ under the working directory. */
    static Store load() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/data/seed.json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** The SMS code last made for a number by user/getMsgCode.do, or null. */
    public synchronized String smsCode(String cellphone) {
        return smsCodes.get(cellphone);
    }

    String makeSmsCode(String cellphone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(cellphone, code);
        System.out.println("[stand-in backend] SMS code for " + cellphone + ": " + code);
        return code;
    }

    List<JsonObject> list(String kind) {
        List<JsonObject> records = catalogue.get(kind);
        return records == null ? Collections.<JsonObject>emptyList() : records;
    }

    /** The record of a kind whose numeric key equals value, or null. */
    JsonObject find(String kind, String key, Long value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : list(kind)) {
            if (value.equals(Json.lng(record, key))) {
                return record;
            }
        }
        return null;
    }

    JsonObject province(Long id) {
        return find("provinces", "id", id);
    }

    User user(Long id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** A new account with the next free id, added to the users. */
    User newUser() {
        User user = new User();
        user.id = 800001L;
        for (User other : users) {
            user.id = Math.max(user.id, other.id + 1);
        }
        users.add(user);
        return user;
    }

    Session newSession() {
        Session session = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        sessions.put(session.id, session);
        return session;
    }
}
