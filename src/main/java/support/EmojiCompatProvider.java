/*
 * Asks the package manager for content providers that answer the emoji-font load action. It takes
 * the first one whose app carries the system flag and pairs it with a new EmojiFontLoader for the
 * context. Providers from non-system apps are skipped, so only a system app can supply the font.
 * When no provider qualifies, findConfig returns null.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import app.emoji.EmojiFontLoader;

/** Finds the system app that provides the emoji font, and the loader of its font. */
public class EmojiCompatProvider {

    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    /** The emoji font source: the provider found and the loader of its font. */
    public static class Config {
        public final ProviderInfo provider;
        public final Object loader;

        public Config(ProviderInfo provider, Object loader) {
            this.provider = provider;
            this.loader = loader;
        }
    }

    /** The config of the first system app that provides the emoji font, or null when there is none. */
    public static Config findConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 adds no extra match filters; the list comes back in the package manager's
        // resolution order, and that order decides which system provider wins when there are
        // several.
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            // A ResolveInfo may carry no providerInfo, and applicationInfo is null-checked before
            // its flags are read.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new Config(provider, new EmojiFontLoader(context));
            }
        }
        return null;
    }
}
