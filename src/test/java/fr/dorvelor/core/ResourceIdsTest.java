/*
 * Checks that the app's resource-id constant classes name the resources they point at, against the
 * resource table Robolectric loads. The first test spot-checks strings, booleans, ids, layouts,
 * drawables, animations, styles, a weather icon looked up by name, and the bold font. The second
 * test walks every static int field of ten id classes by reflection. It counts the fields whose
 * resource entry name matches the field name, and for each mismatch asserts that no resource of
 * that type carries the field's name.
 */
package fr.dorvelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.animation.AnimationUtils;

import fr.dorvelor.core.ui.helpers.FontCache;
import fr.dorvelor.resources.LayoutRes;
import fr.dorvelor.resources.StyleIds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void constantsResolveToTheResourceOfTheirName() {
        assertEquals("menu_accueil_label", res.getResourceEntryName(ResourceIds2.menu_accueil_label));
        assertEquals("Home", res.getString(ResourceIds2.menu_accueil_label));
        // A blank final, set in ResourceIds2's static block.
        assertEquals("accor_resa_error_CHILDREN_AGE_UNKNOW", res.getResourceEntryName(ResourceIds2.accor_resa_error_CHILDREN_AGE_UNKNOW));
        // The empty-field message is a format string whose %s takes the field label, giving
        // "Please fill in: Postal code".
        assertEquals("Please fill in: Postal code", String.format(res.getString(ResourceIds2.createAccount_error_field_empty),
                res.getString(ResourceIds2.subscribeLCAH_postalCode_label)));
        assertFalse(res.getBoolean(R.bool.homePageUpscale));
        // Joining type and entry name checks both the resource kind and its name in one
        // comparison.
        assertEquals("id/fragment_container", res.getResourceTypeName(ResourceIds.fragment_container) + "/"
                + res.getResourceEntryName(ResourceIds.fragment_container));
        assertEquals("layout/abs__action_bar_home", res.getResourceTypeName(LayoutRes.abs__action_bar_home) + "/"
                + res.getResourceEntryName(LayoutRes.abs__action_bar_home));
        assertNotNull(res.getDrawable(DrawableIds.cross));
        assertNotNull(AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), AnimationIds.slide_in_bottom));
        assertEquals("AppTheme", res.getResourceEntryName(StyleIds.AppTheme));
        assertEquals("Theme.Sherlock.Light", res.getResourceEntryName(StyleIds.Theme_Sherlock_Light));
        // The hotel page finds its weather icons by name.
        assertNotEquals(0, res.getIdentifier("meteo_b_12", "drawable", RuntimeEnvironment.getApplication().getPackageName()));
        // FontCache answers null when the asset font cannot be read.
        assertNotNull(FontCache.getBoldTypeface(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void everyConstantThatHasAResourceNamesIt() throws IllegalAccessException {
        int resolved = 0;
        for (Class<?> ids : new Class<?>[] {ResourceIds.class, ResourceIds2.class, LayoutIds.class, DrawableIds.class,
                AnimationIds.class, ColorResourceIds.class, DimenResourceIds.class, IntegerResourceIds.class, ArrayIds.class,
                StyleIds.class}) {
            for (Field field : ids.getDeclaredFields()) {
                // Only static int fields hold ids; getInt(null) below reads a static field without
                // an instance.
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                int id = field.getInt(null);
                String name;
                try {
                    name = res.getResourceEntryName(id);
                } catch (Resources.NotFoundException unused) {
                    continue; // named in the class, used by no code: no resource
                }
                // Resource names may contain dots that field names cannot, so
                // "Theme.Sherlock.Light" becomes Theme_Sherlock_Light before comparing.
                if (name.replace('.', '_').equals(field.getName())) {
                    resolved++;
                } else {
                    // aapt may give an unpinned number to another resource, but only when no
                    // resource has the constant's name.
                    assertEquals(ids.getSimpleName() + "." + field.getName() + " is " + name, 0,
                            res.getIdentifier(field.getName(), res.getResourceTypeName(id), RuntimeEnvironment.getApplication().getPackageName()));
                }
            }
        }
        // Requiring more than 1500 matches keeps the test from passing when the loops find few or
        // no ids.
        assertTrue("resolved " + resolved, resolved > 1500);
    }
}
