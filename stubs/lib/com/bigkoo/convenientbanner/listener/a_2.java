// Stand-in for the ConvenientBanner library (no registry serves it): the banner item click
// callback, under the name the app's files use.
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int index);
}
