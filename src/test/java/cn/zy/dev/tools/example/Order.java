/*
 * Test entity cached only locally under prefix "order" and keyed by id. userIdObj receives the
 * user found from userId, and the nested list and set let tests check that filling reaches inner
 * orders.
 */
package cn.zy.dev.tools.example;

import cn.zy.dev.tools.cache.Cache;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@Cache(prefix = "order", type = {Cache.Type.local}, fields = {"id"})
public class Order implements Serializable {

    public String id;
    public String userId;
    // Filled from userId by the example's MultiAutoWritePrpertiesObjectService (suffix Obj).
    public User userIdObj;
    public List<Order> subOrders;
    public Set<Order> linkedOrders;

    public Order() {
    }

    public Order(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }
}
