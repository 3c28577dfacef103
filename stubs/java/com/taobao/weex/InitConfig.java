/* Stand-in for the Weex SDK (com.taobao.weex): engine settings. */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Keeps only the image adapter; Weex's builder takes many more.
 */
public class InitConfig {

    private final IWXImgLoaderAdapter imgAdapter;

    private InitConfig(IWXImgLoaderAdapter imgAdapter) {
        this.imgAdapter = imgAdapter;
    }

    public static class Builder {

        private IWXImgLoaderAdapter imgAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            this.imgAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(imgAdapter);
        }
    }
}
