/*
 * Robolectric shadow of the context that reports a second external files directory under a "card"
 * folder beside the primary storage, for tests that turn it on with @Config(shadows =
 * TwoVolumes.class).
 */
package com.obsavel.videoeditor;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/** The host with a removable card ("card" beside the phone's storage); Robolectric reports one volume. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class TwoVolumes extends ShadowContextImpl {
    public static File card() {
        return new File(Environment.getExternalStorageDirectory().getParentFile(), "card");
    }

    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        File primary = super.getExternalFilesDirs(type)[0];
        // The card entry copies the name of the primary directory's parent folder into
        // Android/data/<name>/files on the card.
        return new File[] {primary, new File(card(), "Android/data/" + primary.getParentFile().getName() + "/files")};
    }
}
