// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum;

import com.commericalmeritum.pojo.Banner;

/** Opens a tapped banner's target (implemented by the app). */
public interface OpenWeb {
    void openLink(Banner banner);
}
