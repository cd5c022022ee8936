// Stand-in for MaterialShowcaseView's ShowcaseConfig (library not served as a jar): only the member this app calls.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay;

    public void setDelay(long delayMs) {
        delay = delayMs;
    }
}
