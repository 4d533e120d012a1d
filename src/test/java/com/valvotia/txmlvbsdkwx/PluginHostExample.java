/*
 * Acts as a Weex host without a real page: one WXSDKInstance serves every component and module,
 * each entry of the call file goes by reflection to the module's @JSMethod of that name, and every
 * JSCallback parameter gets a printer instead. Module instances are made on first use and then
 * reused, so state from one call carries into the next, and any DestroyableModule is destroyed
 * after the last call.
 */
package com.valvotia.txmlvbsdkwx;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: does the app host's part. It starts the plug-in, creates each registered component,
 * then plays the page calls of example/liveroom.json (or -Dcalls=FILE) and prints what each
 * callback gets. Run with: mvn -B test -Dtest=PluginHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, next to the printed callbacks.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        new TXMLVBAppProxy().onCreate(app);
        WXSDKInstance page = new WXSDKInstance(app);

        System.out.println("modules: " + WXSDKEngine.getModules());
        System.out.println("components: " + WXSDKEngine.getComponents());
        int ref = 0;
        for (Map.Entry<String, Class<? extends WXComponent>> type : WXSDKEngine.getComponents().entrySet()) {
            // Takes the first public constructor, which for the components shown is (instance,
            // parent, data); each component gets a fresh ref from the counter and a null parent.
            WXComponent<?> component = (WXComponent<?>) type.getValue().getConstructors()[0]
                    .newInstance(page, null, new BasicComponentData(String.valueOf(++ref), type.getKey(), "0"));
            System.out.println(type.getKey() + " view: " + component.getHostView());
        }

        Map<String, WXModule> modules = new LinkedHashMap<>();
        String calls = System.getProperty("calls", "example/liveroom.json");
        // Each item is {"module", "method", "args"}; the module name must be registered, or the
        // lookup below yields null and the call fails.
        for (Object item : JSON.parseArray(new String(Files.readAllBytes(Paths.get(calls)), "UTF-8"))) {
            JSONObject call = (JSONObject) item;
            String name = call.getString("module");
            WXModule module = modules.get(name);
            if (module == null) {
                module = WXSDKEngine.getModules().get(name).getDeclaredConstructor().newInstance();
                module.mWXSDKInstance = page;
                modules.put(name, module);
            }
            String label = name + "." + call.getString("method");
            // A missing args array counts as no arguments.
            JSONArray args = call.getJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args");
            System.out.println("call " + label + args);
            Method method = jsMethod(module, call.getString("method"));
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            // i walks the Java parameters and arg walks the JSON arguments, which advance only for
            // non-callback parameters: for (String, String, JSCallback) and args ["r1", ""], the
            // values become "r1", "" and a printer, each argument converted to its parameter's
            // generic type by fastjson.
            for (int i = 0, arg = 0; i < types.length; i++) {
                values[i] = types[i] == JSCallback.class ? printer(label) : args.getObject(arg++, method.getGenericParameterTypes()[i]);
            }
            method.invoke(module, values);
        }
        for (WXModule module : modules.values()) {
            if (module instanceof WXSDKEngine.DestroyableModule) {
                ((WXSDKEngine.DestroyableModule) module).destroy();
            }
        }
    }

    private static Method jsMethod(WXModule module, String name) {
        // getMethods() includes inherited public methods; the first one with this name and
        // @JSMethod wins.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("no JS method " + name + " in " + module.getClass());
    }

    private static JSCallback printer(final String label) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("  " + label + " -> " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("  " + label + " (kept alive) -> " + JSON.toJSONString(data));
            }
        };
    }
}
