/*
 * Tests that Example's auto-write service fills Order.userIdObj with the User found by userId in
 * the cache, both when called directly and when called from AspectJ join points. They also check
 * that DefaultCachePropertiesSearchFactory looks a user up by id or by a named field, and which
 * fields verification accepts. All tests share Example's static factory and its live stores, so
 * each one caches its own users before filling.
 */
package cn.zy.dev.tools.params.multi;

import static cn.zy.dev.tools.example.Example.AUTO_WRITE;
import static cn.zy.dev.tools.example.Example.CACHE_FACTORY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.zy.dev.tools.example.Order;
import cn.zy.dev.tools.example.User;
import cn.zy.dev.tools.params.CacheWirte;
import cn.zy.dev.tools.params.DefaultCachePropertiesSearchFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.jupiter.api.Test;

class AutoWriteJobsTest {

    @CacheWirte
    public Order marked() {
        return null;
    }

    public Order unmarked() {
        return null;
    }

    @Test
    void searchObjectByIdFindsByTheIdField() {
        CACHE_FACTORY.cache(new User("w1", "wes"));
        // The default factory searches by the id field, the one given "name" searches by name, and
        // an unknown id must give null.
        assertEquals("wes", new DefaultCachePropertiesSearchFactory(CACHE_FACTORY).<User>searchObjectById("w1", User.class).name);
        assertEquals("w1", new DefaultCachePropertiesSearchFactory("name", CACHE_FACTORY).<User>searchObjectById("wes", User.class).id);
        assertNull(new DefaultCachePropertiesSearchFactory(CACHE_FACTORY).searchObjectById("w-none", User.class));
    }

    @Test
    void setPrpertiesFillsNullRelatedFieldsDeep() throws Exception {
        // The users are cached first so that the lookups for f1, f2 and f3 can find them.
        CACHE_FACTORY.cache(new ArrayList<>(Arrays.asList(new User("f1", "fay"), new User("f2", "fin"), new User("f3", "flo"))));
        Order order = new Order("o1", "f1");
        Order sub = new Order("o2", "f2");
        Order linked = new Order("o3", "f3");
        User preset = new User("f1", "preset");
        Order presetOrder = new Order("o4", "f1");
        presetOrder.userIdObj = preset;
        // The null entry checks that nulls are skipped. presetOrder already holds a user named
        // "preset", unlike the cached "fay", and assertSame below expects that object to be kept,
        // not replaced.
        order.subOrders = Arrays.asList(sub, null, presetOrder);
        order.linkedOrders = new HashSet<>(Collections.singleton(linked));
        Order second = new Order("o5", "f2");
        // A list is passed, with a null first element; every element must be filled, along with
        // the orders nested in its list and set.
        AUTO_WRITE.setPrperties(Arrays.asList(null, order, second));
        assertEquals("fay", order.userIdObj.name);
        assertEquals("fin", sub.userIdObj.name);
        assertEquals("flo", linked.userIdObj.name);
        assertEquals("fin", second.userIdObj.name);
        assertSame(preset, presetOrder.userIdObj);
        // The id source field must be read without being changed.
        assertEquals("f1", order.userId);
    }

    @Test
    void setPrpertiesFromJoinPointOnlyForCacheWirte() throws Exception {
        CACHE_FACTORY.cache(new User("p1", "pat"));
        Order markedOrder = new Order("o6", "p1");
        Order unmarkedOrder = new Order("o7", "p1");
        AUTO_WRITE.setPrperties(joinPoint("marked"), markedOrder);
        AUTO_WRITE.setPrperties(joinPoint("unmarked"), unmarkedOrder);
        assertEquals("pat", markedOrder.userIdObj.name);
        assertNull(unmarkedOrder.userIdObj);
    }

    @Test
    void cachedRelatedObjectIsClearedAndFilledAgain() throws Exception {
        CACHE_FACTORY.cache(new User("k1", "kim"));
        Order order = new Order("o8", "k1");
        order.userIdObj = new User("k1", "kim");
        // The order is cached while it holds a user, yet the copy read back is expected to have a
        // null userIdObj, which setPrperties must then fill again.
        CACHE_FACTORY.cache(order);
        Order cached = CACHE_FACTORY.get(new Order("o8", null), Order.class);
        assertNull(cached.userIdObj);
        AUTO_WRITE.setPrperties(cached);
        assertEquals("kim", cached.userIdObj.name);
    }

    @Test
    void verificationRules() throws Exception {
        // Expected rules: userIdObj accepts User but not String, and userId rejects User; with an
        // empty or null package list userId accepts String, while userIdObj still rejects the
        // primitive int.
        Field userIdObj = Order.class.getField("userIdObj");
        Field userId = Order.class.getField("userId");
        assertTrue(AUTO_WRITE.verification(userIdObj, User.class));
        assertFalse(AUTO_WRITE.verification(userIdObj, String.class));
        assertFalse(AUTO_WRITE.verification(userId, User.class));
        List<String> noPackages = Collections.emptyList();
        assertTrue(new MultiAutoWritePrpertiesObjectService(noPackages, "Obj").verification(userId, String.class));
        assertTrue(new MultiAutoWritePrpertiesObjectService(null, "Obj").verification(userId, String.class));
        assertFalse(new MultiAutoWritePrpertiesObjectService(null, "Obj").verification(userIdObj, int.class));
    }

    /**
     * Builds a method-execution join point for the named no-argument method of this class
     * returning Order, with this test instance as both this and target.
     */
    private JoinPoint joinPoint(String method) {
        Factory factory = new Factory("AutoWriteJobsTest.java", AutoWriteJobsTest.class);
        return Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(Modifier.PUBLIC,
                method, AutoWriteJobsTest.class, new Class[0], new String[0], new Class[0], Order.class), 1), this, this);
    }
}
