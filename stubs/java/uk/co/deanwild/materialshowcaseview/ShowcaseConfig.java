// Stand-in for MaterialShowcaseView's ShowcaseConfig (library not served as a jar): only the member this app calls (j = setDelay).
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay;

    public void j(long delayMs) {
        delay = delayMs;
    }
}
