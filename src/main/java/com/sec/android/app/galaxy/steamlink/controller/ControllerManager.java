/*
 * Sorts the input devices into gamepads, mice and alphabetic keyboards. Each one is keyed by a
 * native GUID or by a hex key built from its descriptor, and the status each key was given is kept
 * in a SQLite table. detectControllers builds the device list and stores any new gamepad, while
 * hasController and findController read the stored statuses back. saveControllerMap keeps a
 * separate text file of GUID lines. Every ControllerManager goes through the one
 * ControllerDatabase held in a static field, so all of them see the same rows.
 */
package com.sec.android.app.galaxy.steamlink.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.InputDevice;

import com.sec.android.app.galaxy.steamlink.logic.CoreNativeService;
import com.sec.android.app.galaxy.steamlink.model.DeviceInfo;
import com.sec.android.app.galaxy.steamlink.model.DeviceList;
import com.sec.android.app.galaxy.steamlink.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ControllerManager {


    /**
     * Helper for controller.db at schema version 1. Its single table holds an id, a status integer
     * in the column named controller_name, and the key text in controller_guid.
     */
    public static class ControllerDatabase extends SQLiteOpenHelper {
        private static ControllerDatabase mInstance = null;
        private String createTableSql = "CREATE TABLE controller_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "controller_name INTEGER NOT NULL, "
                + "controller_guid TEXT NOT NULL" + ");";

        private ControllerDatabase(Context context) {
            super(context, "controller.db", null, 1);
        }

        /**
         * The first call creates the helper from the application context, so the static field does
         * not hold on to an activity. Later calls return that same instance whatever context they
         * pass.
         */
        public static ControllerDatabase getInstance(Context context) {
            if (mInstance == null) {
                mInstance = new ControllerDatabase(context.getApplicationContext());
            }
            return mInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTableSql);
            Logger.logInfo("create tables");
        }

        /**
         * Any version change drops the table and recreates it empty, so stored statuses are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS controller_table");
            onCreate(db);
            Logger.logInfo("version = " + oldVersion + ", " + newVersion);
        }

    }

    private ControllerDatabase database;

    public ControllerManager(Context context) {
        this.database = ControllerDatabase.getInstance(context);
    }

    /**
     * Returns null for a missing device or a device with no name; otherwise the native layer turns
     * the name into a GUID.
     */
    public static String getControllerGuid(InputDevice device) {
        if (device == null || device.getName() == null)
            return null;
        String deviceName = device.getName();
        return CoreNativeService.getControllerGUID(deviceName);
    }

    /**
     * Rewrites the map file into a temporary file, replacing any line whose first 32 characters
     * match guid, or appending guid if none did, then swaps it in by delete and rename. A failed
     * read or write is printed and passed on to the caller.
     */
    public static void saveControllerMap(String mapDirectory, String guid) throws IOException {
        // Declared outside the try so the finally block can close whichever stream is still open
        // when a read or write throws.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean exist = false;

        try {

            //write new file
            fos = new FileOutputStream(new File(mapDirectory + "/controller_map_new.txt"));
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));

            File mapFile = new File(mapDirectory + "/controller_map.txt");
            // With no map file the loop is skipped, and the new file ends up holding only guid.
            if (mapFile.exists()) {
                fis = new FileInputStream(mapFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

                String line = null;
                for (line = reader.readLine(); line != null; line = reader.readLine()) {

                    // A matching line is replaced by all of guid, including anything past the
                    // first 32 characters. Every matching line is replaced, not just the first.
                    if (matchesGuid(line, guid)) {
                        writer.write(guid);
                        writer.newLine();
                        exist = true;
                    } else {
                        writer.write(line);
                        writer.newLine();
                    }
                }

                reader.close();
                fis.close();
            }

            // Reached when nothing matched, including when the map file was missing or empty, so
            // guid becomes the last line.
            if (!exist) {
                writer.write(guid);
                writer.newLine();
            }

            writer.flush();
            fos.flush();
            writer.close();
            fos.close();

            //delete original file
            mapFile.delete();

            //rename
            File newFile = new File(mapDirectory + "/controller_map_new.txt");

            if (newFile.exists()) {
                newFile.renameTo(mapFile);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Covers the paths where an exception skipped the closes inside the try.
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

    }


    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Each constant is compared after masking, so every bit of SOURCE_GAMEPAD, or every bit of
     * SOURCE_JOYSTICK, must be set.
     */
    public static boolean isGamepadSource(int sources) {
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    public static boolean isAlphabeticKeyboard(int sources, int keyboardType) {
        return (sources & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD &&
                keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    /**
     * && binds tighter than ||, so a relative mouse source passes on its own. A plain mouse source
     * also needs a non-null name containing mouse in any letter case; for example, a device named
     * Pointer with only SOURCE_MOUSE fails.
     */
    public static boolean isMouse(int sources, String deviceName) {
        return (sources & InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE ||
                ((sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE)
                        && deviceName != null && deviceName.toLowerCase()
                        .contains("mouse");
    }

    /**
     * Writes each of the first 16 descriptor characters as unpadded hex and uses 0 for positions
     * past the end; descriptor ab gives 6162 followed by fourteen 0 digits. Returns null for a
     * null device, a null name or an empty descriptor. Because the hex is unpadded, keys can
     * differ in length.
     */
    public static String getDescriptorKey(InputDevice device) {
        String result = null;
        if (device != null && device.getName() != null) {
            String descriptor = device.getDescriptor();
            if (descriptor != null && descriptor.length() != 0) {
                StringBuilder keyBuilder = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    if (i < descriptor.length()) {
                        keyBuilder.append(Integer.toHexString(descriptor.charAt(i)));
                    } else {
                        keyBuilder.append(Integer.toHexString(0));
                    }
                }
                result = keyBuilder.toString();
            }
        }
        return result;
    }

    /**
     * A string shorter than 32 characters never matches, so a short guid passed to
     * saveControllerMap is always appended as a new line.
     */
    private static boolean matchesGuid(String left, String right) {
        if (left.length() < 32 || right.length() < 32) {
            return false;
        }
        return left.substring(0, 32).equals(right.substring(0, 32));
    }

    /**
     * Returns true at the first gamepad source, or at the first mouse or alphabetic keyboard whose
     * GUID is stored with status SOURCE_GAMEPAD. A device named SteamController is checked against
     * the row for the last_controller_guid preference. If no such row exists, or its guid equals
     * the device's descriptor key, the loop stops and the result is false; otherwise the device
     * goes on to the source checks.
     */
    public boolean hasController(Context context) {
        boolean exists = false;

        int[] ids = InputDevice.getDeviceIds();
        for (int id : ids) {
            InputDevice device = InputDevice.getDevice(id);
            String currentGuid = null;
            // A device gone since the ids were listed, and virtual devices, don't count
            if (device == null || device.isVirtual()) {
                continue;
            }

            int sources = device.getSources();
            if ("SteamController".equals(device.getName())) {

                currentGuid = getDescriptorKey(device);

                // An unset preference reads as a single space, which is then looked up like any
                // other guid.
                String lastControllerGuid = PreferenceHelper.getString(context, "last_controller_guid");
                DeviceInfo info = findController(lastControllerGuid);

                if (info == null || info.getGuid().equals(currentGuid)) {
                    break;
                }
            }

            if (isGamepadSource(sources)) {
                exists = true;
                break;
            } else if (isMouse(sources, device.getName())
                    || isAlphabeticKeyboard(sources, device.getKeyboardType())) {

                // getControllerGuid may return null here, and findController then searches for the
                // text null.
                currentGuid = getControllerGuid(device);
                DeviceInfo info = findController(currentGuid);
                if ((info != null) && (info.getStatus() == InputDevice.SOURCE_GAMEPAD)) {
                    exists = true;
                    break;
                }
            }
        }

        return exists;
    }

    /**
     * The status goes into the controller_name column. The result is true whenever the helper and
     * info are present and does not reflect the insert, and a guid that is already stored gets a
     * second row.
     */
    public boolean addController(DeviceInfo info) {
        boolean result = false;
        if (database != null && info != null) {
            result = true;
            Logger.logInfo("Add new controller to database: " + info.getGuid() + ", " + info.getStatus());
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("controller_guid", info.getGuid());
            values.put("controller_name", info.getStatus());
            db.insert("controller_table", null, values);
        }
        return result;
    }

    /**
     * True only when at least one row was deleted; every row with this guid is removed.
     */
    public boolean removeController(String guid) {
        return database != null
                ? 0 < database.getWritableDatabase().delete("controller_table",
                "controller_guid=?", new String[]{guid})
                : false;
    }

    /**
     * Only the first matching row is read.
     */
    public DeviceInfo findController(String guid) {
        DeviceInfo info = null;
        if (database != null) {
            String sql = "SELECT * FROM controller_table WHERE controller_guid = ?;";
            SQLiteDatabase db = database.getWritableDatabase();
            // String.valueOf turns a null guid into the text null, so the bind argument is never
            // null.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(guid)});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String dbGuid = cursor.getString(cursor.getColumnIndex("controller_guid"));
                    int type = cursor.getInt(cursor.getColumnIndex("controller_name"));
                    info = new DeviceInfo(dbGuid, type);
                }
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Lists each non-virtual gamepad, mouse or alphabetic keyboard that has a name and a key: the
     * native GUID, or the descriptor key when that is null. The stored status decides how each
     * device is listed, and a new gamepad is stored as a side effect.
     */
    public DeviceList detectControllers() {
        DeviceList deviceList = new DeviceList();
        int[] ids = InputDevice.getDeviceIds();
        for (int id : ids) {
            boolean isMapped = false;
            InputDevice device = InputDevice.getDevice(id);
            if (device == null) {
                continue;
            }
            int sources = device.getSources();
            // Virtual devices don't count
            if (device.isVirtual()) {
                continue;
            }

            if (isGamepadSource(sources) ||
                    isMouse(sources, device.getName()) ||
                    isAlphabeticKeyboard(sources, device.getKeyboardType())) {

                String name = device.getName();
                String guid = getControllerGuid(device);
                if (name == null) {
                    continue;
                }

                if (guid == null) {
                    guid = getDescriptorKey(device);
                    if (guid == null) {
                        continue;
                    }
                }
                int deviceId = device.getId();

                isMapped = CoreNativeService.isControllerMapped(guid);
                // Stays -1 when no row is stored for the key.
                int state = -1;
                // A SteamController is stored under its descriptor key, so it is looked up and
                // listed by it.
                if ("SteamController".equals(name)) {
                    guid = getDescriptorKey(device);
                }
                DeviceInfo findInfo = findController(guid);
                if (findInfo != null) {
                    state = findInfo.getStatus();
                }

                // This branch takes every device not named SteamController. It takes a
                // SteamController only when one is stored with a status other than SOURCE_GAMEPAD,
                // so a new SteamController, or one stored as a gamepad, goes to the else branch.
                if (state != -1 && state != InputDevice.SOURCE_GAMEPAD
                        || !"SteamController".equals(name)) {
                    // pageIndex counts devices stored as mice and pageCount those stored as
                    // keyboards. An entry is added only while both counts are 0, so only the first
                    // such device is listed; a mouse followed by a keyboard lists the mouse and
                    // leaves both counts at 1.
                    if (state == InputDevice.SOURCE_MOUSE) {

                        if (deviceList.getPageIndex() == 0 && deviceList.getPageCount() == 0) {
                            deviceList.getDevices().add(new DeviceInfo(name, guid, deviceId, isMapped, InputDevice.SOURCE_MOUSE));
                        }
                        deviceList.setPageIndex(deviceList.getPageIndex() + 1);
                    } else if (state == InputDevice.SOURCE_KEYBOARD) {
                        if (deviceList.getPageCount() == 0 && deviceList.getPageIndex() == 0) {
                            deviceList.getDevices().add(new DeviceInfo(name, guid, deviceId, isMapped, InputDevice.SOURCE_KEYBOARD));
                        }
                        deviceList.setPageCount(deviceList.getPageCount() + 1);
                    } else {
                        DeviceInfo deviceInfo = new DeviceInfo(name, guid, deviceId, isMapped, state);
                        if (state == -1 && isGamepadSource(sources)) {
                            deviceInfo.setStatus(InputDevice.SOURCE_GAMEPAD);
                            addController(deviceInfo);
                        }

                        deviceList.getDevices().add(deviceInfo);
                    }
                } else {
                    if ("SteamController".equals(name)) {
                        guid = getDescriptorKey(device);
                    }

                    // Listed as mapped whatever isControllerMapped returned, and stored only when
                    // it had no row.
                    DeviceInfo deviceInfo = new DeviceInfo(name, guid, deviceId, true, InputDevice.SOURCE_GAMEPAD);
                    deviceList.getDevices().add(deviceInfo);
                    if (state == -1) {
                        addController(deviceInfo);

                    }
                }

            }
        }
        return deviceList;
    }
}
