/*
 * Wraps one HashMap and returns the builder from each add, so puts can be chained.
 */
package meta.mhelper;

import java.util.HashMap;

/**
 * 链式构建HashMap
 * new HashMapBulider<String, Object>().add("a", 1).add("b", 2).get_value()
 */
public class HashMapBulider<K, V> {
    private final HashMap<K, V> _value = new HashMap<K, V>();

    /**
     * 添加一项，同名时覆盖
     */
    public HashMapBulider<K, V> add(K key, V value) {
        _value.put(key, value);
        return this;
    }

    /**
     * 取构建好的HashMap
     */
    public HashMap<K, V> get_value() {
        // The held map itself, so later add calls still change it.
        return _value;
    }
}
