/*
 * Stands in for the cloud API server behind BaseConstant.BASE_API (the paths of api.ApiService that
 * the app calls): an HTTP server on 127.0.0.1, started in-process, with its state in memory, seeded
 * from seed.json beside this file. Every call but user/login names the token login issued. It also
 * serves the images that the seed's groups name, from the files under static/ beside it.
 */
package com.smart.energy.cn.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Each request to /api/ goes through handle(): readForm() decodes the form body, answer() routes
 * by path and returns a JSON object with code 1 for success or 0 for a refusal, and handle()
 * writes it out. All state is the seed's arrays, held as the same JsonObjects that calls edit in
 * place, plus the token and alarm maps. answer() runs under this object's lock, so each call sees
 * and leaves the whole state in one piece. Nothing is written back to the seed file.
 */
public class ApiServer {

    /** Where the seed lies relative to the project folder, when it is not on the class path. */
    private static final String SEED = "stubs/servers/com/smart/energy/cn/stub/seed.json";

    /**
     * The one server start() hands out; null before the first start() and again after stop().
     */
    private static ApiServer running;

    private final HttpServer server;
    private final String base;
    /**
     * The seed's arrays themselves; edits, deletions, new devices, timers and warning values
     * change them in place, so later calls see them until stop().
     */
    private final JsonArray departments, users, groups, positions, devices, readings;
    /**
     * Maps each issued token to the very user object in users, so a password change shows at once;
     * no call removes a token, so every token stays valid until stop().
     */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Per token, the alarms that devices/getWaringMsgMoment has already answered with. */
    private final Map<String, Set<String>> answered = new HashMap<>();
    /**
     * Timer ids come from this one counter for all devices, from 100 up, so no two timers share an
     * id while the server runs.
     */
    private int nextTimerId = 100;

    /**
     * Starts the server once per class loader (later calls reuse it), sets the system property
     * api.base to its base URL and returns that URL, which ends with '/'. It is also the HTTP proxy,
     * so that the images the adapters load from the code's own image host come here instead of
     * leaving this machine; loopback addresses bypass the proxy.
     */
    public static synchronized String start() throws IOException {
        // Only the first call builds the server from the seed; the properties are set again on
        // every call.
        if (running == null) {
            running = new ApiServer(loadSeed());
        }
        System.setProperty("api.base", running.base);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running.base;
    }

    /** Stops the server; the next start() begins again from the seed. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /**
     * Looks on the class path beside this class first, then at SEED relative to the working
     * folder; if neither exists, the FileInputStream throws and start() fails.
     */
    private static JsonObject loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream(SEED);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private ApiServer(JsonObject seed) throws IOException {
        // The seed must hold all six arrays: a missing one is null here and fails the first call
        // that walks it.
        departments = seed.getAsJsonArray("departments");
        users = seed.getAsJsonArray("users");
        groups = seed.getAsJsonArray("groups");
        positions = seed.getAsJsonArray("positions");
        devices = seed.getAsJsonArray("devices");
        readings = seed.getAsJsonArray("readings");
        // Port 0 lets the system pick a free loopback port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // HttpServer picks the longest matching context, so /api/... goes to handle() and every
        // other path to image().
        server.createContext("/api/", this::handle);
        server.createContext("/", this::image);
        // started from a daemon thread, whose daemon state the dispatcher thread takes over, so
        // the server never keeps the JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            // Waits for start() to return, so the dispatcher runs before the base URL is handed
            // out.
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Drops the context prefix, so /api/user/login becomes user/login.
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject answer;
        // Reading the body and answering happen under the lock, so a call never sees another call
        // half done.
        synchronized (this) {
            answer = answer(path, readForm(exchange));
        }
        // Unknown paths give null and are checked first; only a code-0 answer for these two paths
        // loses its data, e.g. a refused devices/find comes back with code, msg and time only.
        if (answer != null && answer.get("code").getAsInt() == 0 && (path.equals("devices/find") || path.equals("devices/getRealInfo"))) {
            // these beans read data as one object, so a refusal carries none
            answer.remove("data");
        }
        // A path answer() does not serve gets status 404 with a fixed code-0 body; every answered
        // call, refusals included, gets 200.
        byte[] body = (answer == null ? "{\"code\":0,\"msg\":\"not found\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A group's image that the seed names, as a PNG; any other path is not found. */
    private void image(HttpExchange exchange) throws IOException {
        // Maps the request path onto the folder that holds the seed, e.g. /static/a.png to
        // static/a.png beside SEED, always relative to the working folder and never through the
        // class path.
        String path = exchange.getRequestURI().getPath();
        Path file = Paths.get(SEED).resolveSibling(path.substring(1));
        // Served only for GET, only when some group's image equals the path exactly (leading slash
        // included) and only when that file exists.
        boolean found = "GET".equals(exchange.getRequestMethod()) && find(groups, "image", path) != null && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : new byte[0];
        if (found) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        // -1 tells HttpServer there is no body, so the empty array written next sends nothing.
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        // Reads until read() gives -1 at the end of the body; an empty body yields no pairs and so
        // an empty map.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' or with an empty name is dropped; "a=" gives an empty value,
            // URLDecoder turns '+' into a space, and a later pair with the same name replaces an
            // earlier one.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The answer to one call, or null for a path this server does not serve. */
    private JsonObject answer(String path, Map<String, String> f) {
        // Only one word after one of the four prefixes is served, so devices/find/1 or a trailing
        // slash gives null and a 404.
        if (!path.matches("(user|devices|position|mantun)/\\w+")) {
            return null;
        }
        if ("user/login".equals(path)) {
            return login(f);
        }
        // A missing or unknown token finds no user (a HashMap allows the null key) and gets the
        // refusal below.
        JsonObject user = tokens.get(f.get("token"));
        if (user == null) {
            return fail("登录已过期，请重新登录");
        }
        JsonObject dev;
        switch (path) {
            case "user/resetpwd":
                // Changes the shared user object, so the next login needs the new password, while
                // tokens already issued stay valid.
                if (!str(user, "password").equals(f.get("oldpassword"))) {
                    return fail("原密码错误");
                }
                if (empty(f.get("newpassword"))) {
                    return fail("新密码不能为空");
                }
                user.addProperty("password", f.get("newpassword"));
                return ok(new JsonArray());
            case "user/departmentLevelFirst":
                return ok(departmentList(user));
            case "user/getElectricByDepartmentOrStaff":
                return chartOfStaff(user, f);
            case "user/getElectricByDevice":
                // The device is looked up by mac among the whole company's devices; type picks the
                // series as in series().
                dev = find(companyDevices(user), "device_mac", f.get("mac"));
                return dev == null ? fail("设备不存在") : ok(series(macs(dev), num(f.get("type"))));
            case "user/getDevicesElectricInfo":
                return ok(deviceInfo(user));
            case "devices/groupList":
                // Every group is listed, with no filter by company.
                return ok(groups);
            case "position/findAll":
                return ok(filter(positions, "cid", str(user, "cid")));
            case "devices/add":
                return addDevice(user, f);
            case "devices/getWaringMsgMoment":
                // Each token gets its own set on first use; every call sends at most 10 alarms not
                // yet sent to that token, so polling pages through them and then gets empty lists
                // until a new login.
                return ok(alarms(alarmDevices(user), 0, 10, answered.computeIfAbsent(f.get("token"), t -> new HashSet<>())));
        }
        // The calls below name one device of the user's company, by "devid" or by "id"
        dev = find(companyDevices(user), "id", f.containsKey("devid") ? f.get("devid") : f.get("id"));
        if (dev == null) {
            return fail("设备不存在");
        }
        // Role 4 may view but not change; num() makes a missing role 0.
        boolean viewOnly = num(str(user, "role_id")) == 4;
        switch (path) {
            case "devices/edit":
                // The name must not be blank and the group must exist; the group is then stored as
                // a number.
                if (viewOnly || empty(f.get("device_name")) || find(groups, "id", f.get("device_group")) == null) {
                    return fail(viewOnly ? "没有权限" : "参数错误");
                }
                dev.addProperty("device_name", f.get("device_name"));
                dev.addProperty("device_group", num(f.get("device_group")));
                return ok(new JsonArray());
            case "devices/delete":
                if (viewOnly) {
                    return fail("没有权限");
                }
                // Removes the stored object itself; the readings of its mac stay in readings.
                devices.remove(dev);
                return ok(new JsonArray());
            case "devices/doSwitch":
                // Only a device of type "0" that is online can switch; is_status 1 turns it on and
                // any other value turns it off.
                if (viewOnly || !"0".equals(str(dev, "device_type")) || num(str(dev, "online")) == 0) {
                    return fail(viewOnly ? "没有权限" : "设备离线或不可开关");
                }
                dev.addProperty("status", num(f.get("is_status")) == 1 ? 1 : 0);
                return ok(new JsonArray());
            case "devices/getRealInfo":
                return ok(realInfo(dev));
            case "devices/find":
                JsonObject warning = new JsonObject();
                // A device with no warning yet answers five empty strings; a key missing inside a
                // warning also reads as empty.
                for (String key : new String[]{"warning_current", "warning_power", "warning_energy", "warning_working_starttime", "warning_working_endtime"}) {
                    warning.addProperty(key, dev.has("warning") ? str(dev.getAsJsonObject("warning"), key) : "");
                }
                return ok(warning);
            case "devices/setWarningVal":
                if (viewOnly) {
                    return fail("没有权限");
                }
                JsonObject values = new JsonObject();
                // All five values must be non-blank; they are stored as the given text and replace
                // the whole warning, and alarms() parses them later, so a value that is not a
                // number never raises that alarm.
                for (String key : new String[]{"warning_current", "warning_power", "warning_energy", "warning_working_starttime", "warning_working_endtime"}) {
                    if (empty(f.get(key))) {
                        return fail("请补全告警值");
                    }
                    values.addProperty(key, f.get(key));
                }
                dev.add("warning", values);
                return ok(new JsonArray());
            case "devices/getTimerList":
                return ok(timers(dev));
            case "devices/setTimerTask":
                return viewOnly ? fail("没有权限") : setTimer(dev, f);
            case "devices/removeTimerTask":
                // The lookup runs before the permission check, and timers() gives the device an
                // empty list as a side effect.
                JsonObject timer = find(timers(dev), "timerId", f.get("timerId"));
                if (viewOnly || timer == null) {
                    return fail(viewOnly ? "没有权限" : "定时不存在");
                }
                timers(dev).remove(timer);
                return ok(new JsonArray());
            case "devices/getWaringMsgByDevice":
                // page and pageSize are at least 1: page 3 with pageSize 20 starts at alarm 40 and
                // returns up to 20; with no answered set, the same alarms come back on every call.
                int size = Math.max(1, num(f.get("pageSize")));
                List<JsonObject> one = new ArrayList<>();
                one.add(dev);
                return ok(alarms(one, (Math.max(1, num(f.get("page"))) - 1) * size, size, null));
            case "mantun/getBoxChannelsRealTime":
                return ok(channels(dev));
            case "mantun/getPutBoxControl":
                return boxControl(user, dev, f);
            // The three periods share boxPower(), which reads the path to tell them apart.
            case "mantun/getBoxHourPower":
            case "mantun/getBoxDayPower":
            case "mantun/getBoxMonPower":
                return boxPower(dev, path, f);
        }
        // A path that passes the pattern but is named in neither switch ends here as a 404, but
        // only once its device is found; otherwise it gets the device refusal above.
        return null;
    }

    private JsonObject login(Map<String, String> f) {
        // A missing account or password never matches, since find() and equals() treat null as
        // unequal.
        JsonObject user = find(users, "account", f.get("account"));
        if (user == null || !str(user, "password").equals(f.get("password"))) {
            return fail("账号或密码错误");
        }
        // A 32-hex-digit token from a random UUID; each login adds one and keeps the old ones.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        // A key the user lacks comes out as JSON null; the client gets this object as a
        // one-element list.
        for (String key : new String[]{"id", "role_id", "cid", "department_id", "position_id", "wifissid", "wifipwd"}) {
            data.add(key, user.get(key));
        }
        data.addProperty("token", token);
        JsonArray list = new JsonArray();
        list.add(data);
        return ok(list);
    }

    /** The sub-departments (type 1) and the staff (type 2) of the user's own department, with their use. */
    private JsonArray departmentList(JsonObject user) {
        // Sub-departments are only the direct children of the user's department, but each child's
        // use counts the staff of its whole subtree; staff are only those placed directly in the
        // department.
        String own = str(user, "department_id");
        JsonArray list = new JsonArray();
        for (JsonObject d : filter(departments, "parent", own)) {
            list.add(item(d, 1, staffDevices(departmentStaff(str(d, "id")))));
        }
        for (JsonObject u : filter(users, "department_id", own)) {
            List<JsonObject> one = new ArrayList<>();
            one.add(u);
            list.add(item(u, 2, staffDevices(one)));
        }
        // Shares are taken from the two-decimal texts already written: uses 30 and 10 give 0.75
        // and 0.25, and an all-zero total gives 0 for every item.
        double total = 0;
        for (JsonElement e : list) {
            total += Double.parseDouble(str(e.getAsJsonObject(), "used_energy"));
        }
        for (JsonElement e : list) {
            double used = Double.parseDouble(str(e.getAsJsonObject(), "used_energy"));
            e.getAsJsonObject().addProperty("used_energy_percent", total > 0 ? round(used / total, 4) : 0);
        }
        return list;
    }

    private JsonObject item(JsonObject source, int type, List<JsonObject> devs) {
        JsonObject item = new JsonObject();
        item.add("id", source.get("id"));
        item.add("name", source.get("name"));
        item.addProperty("type", type);
        // Avatar is empty text when the source has none; used_energy counts every stored reading
        // of the devices, over all dates.
        item.addProperty("avatar", source.has("avatar") ? str(source, "avatar") : "");
        item.addProperty("used_energy", format(use(macs(devs))));
        return item;
    }

    private JsonObject chartOfStaff(JsonObject user, Map<String, String> f) {
        List<JsonObject> staff;
        // A positive department_id picks that department and its subtree; otherwise user_id picks
        // one user; either must belong to the caller's company.
        if (num(f.get("department_id")) > 0) {
            JsonObject d = find(departments, "id", f.get("department_id"));
            if (d == null || !str(d, "cid").equals(str(user, "cid"))) {
                return fail("部门不存在");
            }
            staff = departmentStaff(str(d, "id"));
        } else {
            JsonObject u = find(users, "id", f.get("user_id"));
            if (u == null || !str(u, "cid").equals(str(user, "cid"))) {
                return fail("用户不存在");
            }
            staff = new ArrayList<>();
            staff.add(u);
        }
        return ok(series(macs(staffDevices(staff)), num(f.get("type"))));
    }

    /**
     * Sums of the readings of the given macs: type 0 by year over all years, 1 by month over the
     * latest year, 2 by day over the latest month (latest among all stored readings), dates as
     * "yyyy", "yyyy-MM" and "yyyy-MM-dd".
     */
    private JsonArray series(Set<String> macs, int type) {
        // The latest date is taken over all readings, not just these macs, so every series ends at
        // the newest stored day.
        String latest = "";
        for (JsonElement e : readings) {
            latest = str(e.getAsJsonObject(), "date").compareTo(latest) > 0 ? str(e.getAsJsonObject(), "date") : latest;
        }
        // Any type other than 0 or 1 is treated as 2; length and period cut the date text, e.g.
        // type 1 keeps readings in the latest date's year and groups them by their first 7
        // characters.
        int length = type == 0 ? 4 : type == 1 ? 7 : 10;
        String period = type == 0 ? "" : latest.substring(0, type == 1 ? 4 : 7);
        TreeMap<String, Double> sums = new TreeMap<>();
        for (JsonElement e : readings) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "date").startsWith(period)) {
                // Readings of other macs still add 0 under their date, so each period in range
                // gets a point, 0.00 when the macs used nothing; the TreeMap orders these
                // fixed-width keys by date.
                sums.merge(str(r, "date").substring(0, length), macs.contains(str(r, "mac")) ? total(r, -1) : 0, Double::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> sum : sums.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("date", sum.getKey());
            point.addProperty("electricity", format(sum.getValue()));
            list.add(point);
        }
        return list;
    }

    private JsonArray deviceInfo(JsonObject user) {
        // Only devices the user owns are listed, and shares are taken of their own total, e.g.
        // uses 3 and 1 give 0.75 and 0.25.
        List<JsonObject> own = filter(devices, "user_id", str(user, "id"));
        double total = 0;
        for (JsonObject d : own) {
            total += use(macs(d));
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : own) {
            JsonObject group = find(groups, "id", str(d, "device_group"));
            JsonObject item = new JsonObject();
            item.add("device_id", d.get("id"));
            for (String key : new String[]{"device_name", "device_type", "device_mac", "device_group", "status", "online"}) {
                item.add(key, d.get(key));
            }
            // A device whose group is not found gets an empty group name and image.
            item.addProperty("group_name", group == null ? "" : str(group, "name"));
            item.addProperty("group_image", group == null ? "" : str(group, "image"));
            item.addProperty("warning_energy", d.has("warning") ? str(d.getAsJsonObject("warning"), "warning_energy") : "");
            double used = use(macs(d));
            item.addProperty("used_energy", format(used));
            item.addProperty("used_energy_percent", total > 0 ? round(used / total, 4) : 0);
            list.add(item);
        }
        return list;
    }

    private JsonObject addDevice(JsonObject user, Map<String, String> f) {
        if (num(str(user, "role_id")) == 4) {
            return fail("没有权限");
        }
        if (empty(f.get("device_mac")) || empty(f.get("device_name")) || find(groups, "id", f.get("device_group")) == null) {
            return fail("参数错误");
        }
        // The mac must be free among all devices, whatever their company.
        if (find(devices, "device_mac", f.get("device_mac")) != null) {
            return fail("该设备已被绑定");
        }
        // The new id is one above the largest stored id, e.g. ids 3 and 7 give 8; every stored id
        // must be an integer.
        int id = 0;
        for (JsonElement e : devices) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject dev = new JsonObject();
        dev.addProperty("id", id + 1);
        dev.add("user_id", user.get("id"));
        dev.addProperty("device_name", f.get("device_name"));
        dev.addProperty("device_mac", f.get("device_mac"));
        // A blank type defaults to "0", the only type doSwitch accepts; the new device starts
        // switched off but online.
        dev.addProperty("device_type", empty(f.get("device_type")) ? "0" : f.get("device_type"));
        dev.addProperty("device_group", num(f.get("device_group")));
        dev.addProperty("position_id", num(f.get("position_id")));
        dev.addProperty("status", 0);
        dev.addProperty("online", 1);
        devices.add(dev);
        return ok(new JsonArray());
    }

    /** The live reading: the latest stored hour with use, zero when the socket is off or offline. */
    private JsonObject realInfo(JsonObject dev) {
        double kwh = 0;
        String latest = "";
        for (JsonElement e : readings) {
            JsonObject r = e.getAsJsonObject();
            // Walks this mac's readings in stored order; >= lets a later-stored reading of the
            // same date take over.
            if (str(r, "mac").equals(str(dev, "device_mac")) && str(r, "date").compareTo(latest) >= 0) {
                latest = str(r, "date");
                for (JsonElement hour : r.getAsJsonArray("kwh")) {
                    // Keeps the last hour with use above 0; a day with no use leaves the value
                    // from earlier readings.
                    kwh = hour.getAsDouble() > 0 ? hour.getAsDouble() : kwh;
                }
            }
        }
        boolean on = num(str(dev, "online")) == 1 && num(str(dev, "status")) == 1;
        // A kWh in one hour is read as average watts, e.g. 0.44 gives 440.0 W and 2.00 A at 220 V;
        // voltage and frequency follow online alone, so a switched-off socket still shows 220.0 V.
        double power = on ? kwh * 1000 : 0;
        JsonObject data = new JsonObject();
        data.addProperty("power", String.format(Locale.US, "%.1f", power));
        data.addProperty("current", String.format(Locale.US, "%.2f", power / 220));
        data.addProperty("voltage", num(str(dev, "online")) == 1 ? "220.0" : "0.0");
        data.addProperty("frequency", num(str(dev, "online")) == 1 ? "50.0" : "0.0");
        return data;
    }

    private JsonObject setTimer(JsonObject dev, Map<String, String> f) {
        boolean open = "true".equals(f.get("openEnable"));
        boolean close = "true".equals(f.get("closeEnable"));
        JsonObject timer;
        // A timerId of 0, missing or not a number makes a new timer, which needs open or close
        // enabled; an edit does not.
        if (num(f.get("timerId")) == 0) {
            if (!open && !close) {
                return fail("请设置开启或关闭时间");
            }
            timer = new JsonObject();
            timer.addProperty("timerId", String.valueOf(nextTimerId++));
            timers(dev).add(timer);
        } else {
            timer = find(timers(dev), "timerId", f.get("timerId"));
            if (timer == null) {
                return fail("定时不存在");
            }
        }
        // Flags are true only for the exact text "true" and are stored as y or n; times and repeat
        // are stored as given, JSON null when absent.
        timer.addProperty("timerEnable", "true".equals(f.get("timerEnable")) ? "y" : "n");
        timer.addProperty("openEnable", open ? "y" : "n");
        timer.addProperty("openTime", f.get("openTime"));
        timer.addProperty("closeEnable", close ? "y" : "n");
        timer.addProperty("closeTime", f.get("closeTime"));
        timer.addProperty("repeat", f.get("repeat"));
        return ok(new JsonArray());
    }

    private static JsonArray timers(JsonObject dev) {
        // Creates the list on the device on first use, so timers added to it persist.
        if (!dev.has("timers")) {
            dev.add("timers", new JsonArray());
        }
        return dev.getAsJsonArray("timers");
    }

    /** Managers (roles 1-4) hear of the alarms of their department's devices, the others of their own. */
    private List<JsonObject> alarmDevices(JsonObject user) {
        // Roles above 4 see their own devices; any other role, including a missing one read as 0,
        // sees its department subtree.
        if (num(str(user, "role_id")) > 4) {
            return filter(devices, "user_id", str(user, "id"));
        }
        return staffDevices(departmentStaff(str(user, "department_id")));
    }

    /**
     * The alarms of the devices, newest first, from..from+count: each stored hour whose current
     * (kWh * 1000 / 220 V) or power (kWh * 1000) passes the device's warning value, and each day
     * whose energy does. When answered is given, the alarms it holds are left out and those
     * returned are added to it.
     */
    private JsonArray alarms(List<JsonObject> devs, int from, int count, Set<String> answered) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dev : devs) {
            if (!dev.has("warning")) {
                continue;
            }
            JsonObject w = dev.getAsJsonObject("warning");
            // A blank or non-numeric warning value is NaN, which no comparison passes, so that
            // alarm type never fires.
            double current = decimal(str(w, "warning_current"));
            double power = decimal(str(w, "warning_power"));
            double energy = decimal(str(w, "warning_energy"));
            for (JsonElement e : readings) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "mac").equals(str(dev, "device_mac"))) {
                    continue;
                }
                JsonArray kwh = r.getAsJsonArray("kwh");
                for (int hour = 0; hour < kwh.size(); hour++) {
                    // Element i of the day's kwh array stands for i:00:00, e.g. 0.5 kWh at hour 9
                    // is 500 W and 2.27 A, so warning_current 2 raises an over-current alarm with
                    // value 2.27.
                    String time = str(r, "date") + String.format(Locale.US, " %02d:00:00", hour);
                    double watts = kwh.get(hour).getAsDouble() * 1000;
                    if (watts / 220 > current) {
                        found.add(alarm(dev, "过流告警", time, watts / 220, str(w, "warning_current")));
                    }
                    if (watts > power) {
                        found.add(alarm(dev, "功率超限告警", time, watts, str(w, "warning_power")));
                    }
                }
                // The day alarm is stamped 23:59:59, so it sorts ahead of that day's hourly alarms
                // when newest come first.
                if (total(r, -1) > energy) {
                    found.add(alarm(dev, "电量超限告警", str(r, "date") + " 23:59:59", total(r, -1), str(w, "warning_energy")));
                }
            }
        }
        if (answered != null) {
            // Alarms already sent to this token are dropped before paging, so from 0 always
            // returns the newest unsent ones.
            found.removeIf(a -> answered.contains(str(a, "key")));
        }
        // Sorts by time text, newest first; List.sort is stable, so alarms of one time keep their
        // device and type order.
        found.sort((a, b) -> str(b, "updatetime").compareTo(str(a, "updatetime")));
        JsonArray list = new JsonArray();
        // A from beyond the list gives an empty list; only the alarms returned are marked as sent.
        for (int i = from; i < Math.min(found.size(), from + count); i++) {
            JsonObject alarm = found.get(i);
            if (answered != null) {
                answered.add(str(alarm, "key"));
            }
            alarm.remove("key");
            list.add(alarm);
        }
        return list;
    }

    /** One alarm, with the key (device, type, time) that alarms() takes off before answering. */
    private static JsonObject alarm(JsonObject dev, String type, String time, double value, String setValue) {
        JsonObject alarm = new JsonObject();
        // Device id, type and time identify one alarm across calls, though the objects are rebuilt
        // each time.
        alarm.addProperty("key", str(dev, "id") + " " + type + " " + time);
        alarm.add("device_name", dev.get("device_name"));
        alarm.addProperty("alarm_type_name", type);
        alarm.addProperty("updatetime", time);
        alarm.addProperty("value", format(value));
        alarm.addProperty("set_value", setValue);
        return alarm;
    }

    /** The breaker's channels as stored; a closed channel carries no current or power. */
    private static JsonArray channels(JsonObject dev) {
        JsonArray list = new JsonArray();
        if (dev.has("channels")) {
            for (JsonElement e : dev.getAsJsonArray("channels")) {
                // A deep copy, so zeroing aA and aW and adding mac leave the stored channel
                // untouched; each channel must hold oc as a boolean.
                JsonObject channel = e.getAsJsonObject().deepCopy();
                channel.add("mac", dev.get("device_mac"));
                if (!channel.get("oc").getAsBoolean()) {
                    channel.addProperty("aA", 0);
                    channel.addProperty("aW", 0);
                }
                list.add(channel);
            }
        }
        return list;
    }

    private static JsonObject boxControl(JsonObject user, JsonObject dev, Map<String, String> f) {
        int role = num(str(user, "role_id"));
        // value2 names the channel by its addr.
        JsonObject channel = dev.has("channels") ? find(dev.getAsJsonArray("channels"), "addr", f.get("value2")) : null;
        // Roles 4 and 5 are refused before the arguments are checked.
        if (role == 4 || role == 5) {
            return fail("没有权限");
        }
        if (channel == null || !"OCSWITCH".equals(f.get("cmd"))) {
            return fail("参数错误");
        }
        if (!channel.get("online").getAsBoolean()) {
            return fail("设备离线");
        }
        if (!channel.get("enableNetCtrl").getAsBoolean()) {
            return fail("线路不允许远程控制");
        }
        // Changes the stored channel, since find() returns it and not a copy: value1 "open" sets
        // oc true, any other value false.
        channel.addProperty("oc", "open".equals(f.get("value1")));
        return ok(new JsonArray());
    }

    /**
     * A breaker's use in the hour, day or month named by year, month, day and hour: the whole box
     * as addr 0, then each channel; empty when nothing is stored for that time.
     */
    private JsonObject boxPower(JsonObject dev, String path, Map<String, String> f) {
        // Builds date prefixes from the numbers, e.g. month 3 and day 7 add -03-07; hour stays -1,
        // the whole day, except for HourPower.
        String month = num(f.get("year")) + String.format(Locale.US, "-%02d", num(f.get("month")));
        String day = month + String.format(Locale.US, "-%02d", num(f.get("day")));
        int hour = path.endsWith("HourPower") ? num(f.get("hour")) : -1;
        TreeMap<Integer, Double> sums = new TreeMap<>();
        // Every channel starts at 0, so one with no reading still gets a bar; a reading whose addr
        // is no channel adds a bar of its own.
        for (JsonElement e : channels(dev)) {
            sums.put(e.getAsJsonObject().get("addr").getAsInt(), 0.0);
        }
        boolean any = false;
        for (JsonElement e : readings) {
            JsonObject r = e.getAsJsonObject();
            String date = str(r, "date");
            // Month reads every day of that month; hour and day read only the exact day.
            if (str(r, "mac").equals(str(dev, "device_mac")) && (path.endsWith("MonPower") ? date.startsWith(month) : date.equals(day))) {
                any = true;
                sums.merge(r.get("addr").getAsInt(), total(r, hour), Double::sum);
            }
        }
        JsonArray list = new JsonArray();
        double box = 0;
        for (Map.Entry<Integer, Double> sum : sums.entrySet()) {
            JsonObject bar = new JsonObject();
            bar.addProperty("addr", sum.getKey());
            bar.addProperty("electricity", round(sum.getValue(), 2));
            list.add(bar);
            box += sum.getValue();
        }
        JsonObject whole = new JsonObject();
        whole.addProperty("addr", 0);
        whole.addProperty("electricity", round(box, 2));
        JsonArray result = new JsonArray();
        // Box total and bars come only when a reading matched; a time with no readings gives an
        // empty list rather than zeros.
        if (any) {
            result.add(whole);
            result.addAll(list);
        }
        return ok(result);
    }

    // --- state look-ups ---

    /** The staff of a department and of the departments under it. */
    private List<JsonObject> departmentStaff(String departmentId) {
        Set<String> ids = new HashSet<>();
        ids.add(departmentId);
        // Repeats passes until one adds no id, so nesting of any depth and any order in the array
        // is found; the set only grows, so loops in the parent links end too.
        for (int size = 0; size != ids.size(); ) {
            size = ids.size();
            for (JsonElement e : departments) {
                if (ids.contains(str(e.getAsJsonObject(), "parent"))) {
                    ids.add(str(e.getAsJsonObject(), "id"));
                }
            }
        }
        List<JsonObject> staff = new ArrayList<>();
        for (JsonElement e : users) {
            if (ids.contains(str(e.getAsJsonObject(), "department_id"))) {
                staff.add(e.getAsJsonObject());
            }
        }
        return staff;
    }

    private List<JsonObject> staffDevices(List<JsonObject> staff) {
        List<JsonObject> devs = new ArrayList<>();
        for (JsonObject u : staff) {
            // Devices are found by their owner's user_id.
            devs.addAll(filter(devices, "user_id", str(u, "id")));
        }
        return devs;
    }

    private List<JsonObject> companyDevices(JsonObject user) {
        List<JsonObject> devs = new ArrayList<>();
        for (JsonElement e : devices) {
            // A device belongs to its owner's company; one whose owner is not found is never
            // included.
            JsonObject owner = find(users, "id", str(e.getAsJsonObject(), "user_id"));
            if (owner != null && str(owner, "cid").equals(str(user, "cid"))) {
                devs.add(e.getAsJsonObject());
            }
        }
        return devs;
    }

    /**
     * Sets, so a mac shared by several devices counts once in use() and series().
     */
    private static Set<String> macs(JsonObject dev) {
        Set<String> macs = new HashSet<>();
        macs.add(str(dev, "device_mac"));
        return macs;
    }

    private static Set<String> macs(List<JsonObject> devs) {
        Set<String> macs = new HashSet<>();
        for (JsonObject d : devs) {
            macs.add(str(d, "device_mac"));
        }
        return macs;
    }

    /** All stored use of the macs. */
    private double use(Set<String> macs) {
        double sum = 0;
        for (JsonElement e : readings) {
            sum += macs.contains(str(e.getAsJsonObject(), "mac")) ? total(e.getAsJsonObject(), -1) : 0;
        }
        return sum;
    }

    /** One day's reading summed over its hours, or the one hour when hour >= 0. */
    private static double total(JsonObject reading, int hour) {
        JsonArray kwh = reading.getAsJsonArray("kwh");
        if (hour >= 0) {
            // An hour past the array's end reads as 0; -1 sums the whole day.
            return hour < kwh.size() ? kwh.get(hour).getAsDouble() : 0;
        }
        double sum = 0;
        for (JsonElement e : kwh) {
            sum += e.getAsDouble();
        }
        return sum;
    }

    /**
     * First element whose key, read as text by str(), equals value; a null value never matches,
     * and every element must be an object.
     */
    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Same match as find(), but all of them, as a new list of the stored objects.
     */
    private static List<JsonObject> filter(JsonArray list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && str(e.getAsJsonObject(), key).equals(value)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    // --- small helpers ---

    private static JsonObject ok(JsonElement data) {
        // Code 1 marks success.
        JsonObject answer = result(1, "成功");
        answer.add("data", data);
        return answer;
    }

    /**
     * Copies into a new JsonArray holding the same objects.
     */
    private static JsonObject ok(List<JsonObject> data) {
        JsonArray list = new JsonArray();
        for (JsonObject o : data) {
            list.add(o);
        }
        return ok(list);
    }

    /** A refusal; its empty data list keeps callers that read the list before the code safe. */
    private static JsonObject fail(String msg) {
        JsonObject answer = result(0, msg);
        answer.add("data", new JsonArray());
        return answer;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        // Seconds since the epoch, as text.
        answer.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        return answer;
    }

    private static String str(JsonObject o, String key) {
        // A missing key or JSON null reads as empty text; a number reads as its text, e.g. 7 as
        // "7".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static int num(String text) {
        try {
            // Null, blank or non-integer text gives 0, e.g. "2.5" gives 0; surrounding spaces are
            // ignored.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number in the text, or NaN (which passes no comparison) when there is none. */
    private static double decimal(String text) {
        try {
            // Null text lands here too, through the caught NullPointerException.
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double round(double value, int places) {
        double scale = Math.pow(10, places);
        // Math.round rounds halves up, e.g. round(2/3.0, 4) gives 0.6667.
        return Math.round(value * scale) / scale;
    }

    private static String format(double value) {
        // Locale.US keeps the decimal point a dot on any machine, e.g. 1234.5 gives 1234.50.
        return String.format(Locale.US, "%.2f", value);
    }
}
