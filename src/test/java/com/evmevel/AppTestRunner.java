package com.evmevel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runner for every test class. android-all carries old org.apache.http classes that Robolectric's
 * sandbox would prefer over HttpClient 4.5.14's; they are loaded from the class path instead.
 * doNotAcquireClass makes the sandbox differ from a plain runner's (equals() ignores packages).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.impl.client.HttpClients")
                .build();
    }
}
