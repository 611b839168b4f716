/*
 * Immutable pair of a component name and version; getName returns only the name.
 */
package app.collect;

/**
 * 定位组件的名称和版本
 */
public final class SdkInfo {
    public final String name;
    public final String version;

    public SdkInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }
}
