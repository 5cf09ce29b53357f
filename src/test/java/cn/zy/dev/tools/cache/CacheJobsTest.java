/*
 * Integration tests that run against Redis and the remote cache server through Example's shared
 * singletons. CACHE_FACTORY writes, reads and removes users, and the results are checked both in
 * the "user" Redisson map and through a CacheClient on the remote side. CacheCanService is driven
 * once by class and method name and once by a hand-built AspectJ join point. The stores outlive
 * each test, so every test uses its own ids and names to avoid reading another test's entries.
 */
package cn.zy.dev.tools.cache;

import static cn.zy.dev.tools.example.Example.CACHE_CAN_SERVICE;
import static cn.zy.dev.tools.example.Example.CACHE_FACTORY;
import static cn.zy.dev.tools.example.Example.REDISSON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.zy.dev.tools.cache.client.CacheClient;
import cn.zy.dev.tools.example.Example;
import cn.zy.dev.tools.example.User;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.jupiter.api.Test;

class CacheJobsTest {

    /**
     * The cache annotations sit on the interface only, so these tests expect them to be found
     * through the interface that UserServiceImpl implements.
     */
    public interface UserService {
        @CacheCan(action = CacheCan.Action.saveUpdate)
        User save(User user);

        @CacheCan(action = CacheCan.Action.remove)
        User delete(User user);

        User echo(User user);
    }

    static class UserServiceImpl implements UserService {
        public User save(User user) {
            return user;
        }

        public User delete(User user) {
            return user;
        }

        public User echo(User user) {
            return user;
        }
    }

    /**
     * The map named after User's prefix holds one entry per key-field value, so one user is
     * expected under both its id and its name.
     */
    private final Map<Object, Object> local = REDISSON.getMapCache("user");

    /**
     * init must run before get because send borrows from the pool that init creates; the get waits
     * up to 3000 ms.
     */
    private User remote(User searchBean) throws Exception {
        CacheClient client = new CacheClient(Example.HOST, Example.CACHE_PORT);
        client.init();
        return client.get(searchBean, User.class, 3000);
    }

    @Test
    void cacheStoresEveryKeyFieldLocallyAndRemotely() throws Exception {
        CACHE_FACTORY.cache(new User("c1", "cat"));
        // c3 has no name, so only its id is expected as a key; the loop therefore checks five keys
        // for three users.
        CACHE_FACTORY.cache(new ArrayList<>(Arrays.asList(new User("c2", "cow"), new User("c3", null))));
        for (String key : Arrays.asList("c1", "cat", "c2", "cow", "c3")) {
            assertNotNull(local.get(key), key);
        }
        // Remote lookups by one key field: the name "cow" must answer c2's record, and the id c1
        // must answer the record named "cat".
        assertEquals("c2", remote(new User(null, "cow")).id);
        assertEquals("cat", remote(new User("c1", null)).name);
    }

    @Test
    void getReadsLocalFirstThenRemote() {
        CACHE_FACTORY.cache(new User("g1", "gus"));
        // Overwriting the local entry with different JSON makes a "local gus" answer prove that
        // the local store is read first; once the entry is removed, the remote copy must answer
        // "gus".
        local.put("g1", "{\"id\":\"g1\",\"name\":\"local gus\"}");
        assertEquals("local gus", CACHE_FACTORY.get(new User("g1", null), User.class).name);
        assertEquals("g1", CACHE_FACTORY.get(new User(null, "gus"), User.class).id);
        local.remove("g1");
        assertEquals("gus", CACHE_FACTORY.get(new User("g1", null), User.class).name);
    }

    @Test
    void getAnswersNullOnMissClassWithoutCacheAndNoKey() {
        CACHE_FACTORY.cache(new User("n1", "nan"));
        // Three null cases: an id that was never cached, a class with no @Cache annotation, and a
        // User with no key field set.
        assertNull(CACHE_FACTORY.get(new User("n-none", null), User.class));
        assertNull(CACHE_FACTORY.get("n1", String.class));
        assertNull(CACHE_FACTORY.get(new User(), User.class));
    }

    @Test
    void removeDropsLocalEntriesOfEveryKeyField() {
        CACHE_FACTORY.cache(new User("r1", "rob"));
        // Both the id entry and the name entry are expected to go.
        CACHE_FACTORY.remove(new User("r1", "rob"));
        assertNull(local.get("r1"));
        assertNull(local.get("rob"));
    }

    @Test
    void canCacheFollowsTheInterfaceAnnotation() {
        // save (saveUpdate) must store the user, delete (remove) must drop it, echo (no
        // annotation) must store nothing, and a null object must not throw.
        CACHE_CAN_SERVICE.canCache(new User("s1", "sam"), UserServiceImpl.class, "save", User.class);
        assertNotNull(local.get("sam"));
        CACHE_CAN_SERVICE.canCache(new User("s1", "sam"), UserServiceImpl.class, "delete", User.class);
        assertNull(local.get("sam"));
        CACHE_CAN_SERVICE.canCache(new User("s2", "sue"), UserServiceImpl.class, "echo", User.class);
        assertNull(local.get("sue"));
        CACHE_CAN_SERVICE.canCache(null, UserServiceImpl.class, "delete", User.class);
    }

    @Test
    void canCacheFromJoinPoint() {
        UserServiceImpl target = new UserServiceImpl();
        User user = new User("j1", "jo");
        // Builds the method-execution join point for UserServiceImpl.save with the user as its
        // argument, which is what an aspect would be handed.
        Factory factory = new Factory("UserServiceImpl.java", UserServiceImpl.class);
        JoinPoint jp = Factory.makeJP(factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(Modifier.PUBLIC, "save", UserServiceImpl.class, new Class[] {User.class},
                        new String[] {"user"}, new Class[0], User.class), 1), target, target, user);
        CACHE_CAN_SERVICE.canCache(jp, user);
        assertNotNull(local.get("jo"));
    }
}
