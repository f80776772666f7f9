package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first commit's ID classes and aapt's R agree on every resource that both name (public.xml pins them). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    /** The app that Robolectric made for the test ends with it: the next test's starts as a new process would. */
    @After
    public void endProcess() throws Exception {
        AppRunner.newProcess();
    }

    // AnimRes is not here: Debian's aapt keeps type 0x7f01 for attr, so anim gets another type (see build/pin-resources.py).
    private static final Object[][] ID_CLASSES = {
            {ArrayRes.class, "array"}, {BoolRes.class, "bool"}, {ColorResourceIds.class, "color"},
            {DimenResIds.class, "dimen"}, {DrawableResources.class, "drawable"}, {IntegerRes.class, "integer"},
            {LayoutResources.class, "layout"}, {MenuRes.class, "menu"}, {PluralsRes.class, "plurals"},
            {RawRes.class, "raw"}, {StringIds.class, "string"}, {StyleResources.class, "style"},
            {TransitionRes.class, "transition"}, {ViewIds.class, "id"}, {XmlRes.class, "xml"}};

    @Test
    public void idClassesKeepTheirNumbersInR() throws Exception {
        int compared = 0;
        for (Object[] pair : ID_CLASSES) {
            Class<?> ids = (Class<?>) pair[0];
            for (Field field : ids.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Field inR = rField((String) pair[1], field.getName());
                if (inR != null) {
                    assertEquals(ids.getSimpleName() + "." + field.getName(), field.getInt(null), inR.getInt(null));
                    compared++;
                }
            }
        }
        assertTrue("nothing compared", compared > 0);
    }

    @Test
    public void resourcesApkIsLoaded() {
        assertEquals("Galbeto", RuntimeEnvironment.getApplication().getString(StringIds.app_name));
    }

    private static Field rField(String type, String name) {
        try {
            return Class.forName(R.class.getName() + "$" + type).getField(name);
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null;
        }
    }
}
