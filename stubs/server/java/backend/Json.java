// Stand-in for the app's backend (which can't be had): JSON helpers for its replies.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class Json {

    static final Gson GSON = new Gson();

    private Json() {
    }

    /** A ResponseMessage {status, message, object}; status is always sent. */
    static JsonObject rm(boolean status, String message, Object object) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (message != null) {
            reply.addProperty("message", message);
        }
        if (object != null) {
            reply.add("object", tree(object));
        }
        return reply;
    }

    static JsonObject ok(Object object) {
        return rm(true, null, object);
    }

    static JsonObject fail(String message) {
        return rm(false, message, null);
    }

    static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** A copy of the given keys of a record (absent keys stay absent). */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (record.has(key)) {
                copy.add(key, record.get(key).deepCopy());
            }
        }
        return copy;
    }

    static Long lng(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsLong();
    }

    static double dbl(JsonObject record, String key) {
        return record.get(key).getAsDouble();
    }

    static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean flag(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /** Whether a record's list of numbers holds the value. */
    static boolean listHas(JsonObject record, String key, Long value) {
        JsonElement list = record.get(key);
        if (list == null || !list.isJsonArray() || value == null) {
            return false;
        }
        for (JsonElement item : list.getAsJsonArray()) {
            if (item.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    /** Whether a record belongs to an area: no key = every area, and a null area takes everything. */
    static boolean inArea(JsonObject record, String key, Long areaId) {
        Long own = lng(record, key);
        return areaId == null || own == null || own.equals(areaId);
    }

    /** Page pageNo (from 1) of a list; pages past the end are empty. */
    static <T> List<T> page(List<T> all, int pageNo) {
        int from = (Math.max(pageNo, 1) - 1) * Store.PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Store.PAGE_SIZE)));
    }
}
