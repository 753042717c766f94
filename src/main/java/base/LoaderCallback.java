/*
 * Receives either the loaded emoji metadata or the error that stopped the load.
 */
package base;

import shared.EmojiMetadata;

public interface LoaderCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
