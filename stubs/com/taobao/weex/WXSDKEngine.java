// Stand-in for the Weex engine of the app host: it only records the registered modules and components.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> sModules = new LinkedHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new LinkedHashMap<>();

    /**
     * Only stores the class under its name, so a repeated name replaces the earlier one; the Weex
     * engine also registers the module with its JS framework.
     */
    public static void registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        sModules.put(moduleName, moduleClass);
    }

    public static void registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        sComponents.put(type, clazz);
    }

    public static Map<String, Class<? extends WXModule>> getModules() {
        return sModules;
    }

    public static Map<String, Class<? extends WXComponent>> getComponents() {
        return sComponents;
    }

    public abstract static class DestroyableModule extends WXModule {

        public abstract void destroy();
    }
}
