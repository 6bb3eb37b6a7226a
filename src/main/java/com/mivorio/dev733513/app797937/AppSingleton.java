package com.mivorio.dev733513.app797937;

/**
 * This is a singleton that will stick around for the entire run for the app.
 */
public final class AppSingleton {
    private AppSingleton() {
        // Preventing direct instantiation
    }

    /**
     * The instance is created on first access to this holder, and class initialization makes that
     * creation thread-safe.
     */
    static final class InstanceHolder {
        public static final AppSingleton INSTANCE = new AppSingleton();
    }
}
