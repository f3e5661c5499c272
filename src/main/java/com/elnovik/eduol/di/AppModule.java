package com.elnovik.eduol.di;

import com.elnovik.eduol.activity.InjectBaseActivity;

import dagger.Module;

/**
 * The application graph's module (DemoApplication): registers the screens that inject
 * themselves from it. Screens add their own modules through DemoApplication.addModuleToGraph.
 */
@Module(injects = InjectBaseActivity.class, library = true)
public class AppModule {
}
