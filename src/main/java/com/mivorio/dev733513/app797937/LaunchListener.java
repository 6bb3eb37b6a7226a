package com.mivorio.dev733513.app797937;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry listener that logs the app launch event.
 */
final class LaunchListener implements com.flurry.android.b {
    /**
     * Both calls pass the same fixed package name, once on its own and once inside the app_launch
     * map.
     */
    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev733513.app797937");
        Map<String, String> map = new HashMap<>();
        map.put("package_name", "com.mivorio.dev733513.app797937");
        com.flurry.android.a.a("app_launch", map);
    }
}
