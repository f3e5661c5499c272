package com.elnovik.eduol.di;

import dagger.internal.ModuleAdapter;

/**
 * What dagger-compiler generates for AppModule (the build runs no annotation processor, and
 * Dagger 1 loads modules only through these adapters), checked in like the *_ViewBinding classes.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
    private static final String[] INJECTS = {"members/com.elnovik.eduol.activity.InjectBaseActivity"};
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public AppModule$$ModuleAdapter() {
        super(AppModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
    }

    @Override
    public AppModule newModule() {
        return new AppModule();
    }
}
