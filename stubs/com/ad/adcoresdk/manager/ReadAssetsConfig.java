// Stand-in for the ad SDK (com.ad.adcoresdk), which no registry serves: the SDK's channel and product.
package com.ad.adcoresdk.manager;

public class ReadAssetsConfig {
    static String keyChannel, keyProduct;

    public static void setKeyChannel(String channel) {
        keyChannel = channel;
    }

    public static void setKeyProduct(String product) {
        keyProduct = product;
    }
}
