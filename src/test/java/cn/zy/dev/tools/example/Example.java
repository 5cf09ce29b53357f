/*
 * Builds the static singletons that the example and the tests share: one Redisson client, a
 * CacheFactory whose proxy list holds a local Redisson proxy and then a remote one, a
 * CacheCanService over that factory, and an auto-write service that looks ids up through the same
 * factory. Static fields initialize in declaration order, so HOST and CACHE_PORT must come before
 * REDISSON and CACHE_FACTORY, which use them. main caches two users, reads each one back by id and
 * by name, removes one, fills an order's user and finally shuts Redisson down.
 */
package cn.zy.dev.tools.example;

import cn.zy.dev.tools.cache.CacheCanService;
import cn.zy.dev.tools.cache.CacheFactory;
import cn.zy.dev.tools.cache.CacheProxy;
import cn.zy.dev.tools.cache.CahceCoreCacheProxy;
import cn.zy.dev.tools.cache.LocalCacheProxy;
import cn.zy.dev.tools.params.DefaultCachePropertiesSearchFactory;
import cn.zy.dev.tools.params.multi.MultiAutoWritePrpertiesObjectService;
import cn.zy.dev.tools.params.multi.PropertiesSearchAutoWriteObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.config.Config;

/**
 * Wires the library on Redis and the remote cache server at CACHE_HOST, REDIS_PORT and CACHE_PORT
 * (run.sh starts both), then caches, reads and removes users and fills an order's user.
 */
public class Example {

    /**
     * Both values come from the environment and fall back to fixed defaults when the variables are
     * unset.
     */
    public static final String HOST = System.getenv().getOrDefault("CACHE_HOST", "127.0.0.1");
    public static final int CACHE_PORT = Integer.parseInt(System.getenv().getOrDefault("CACHE_PORT", "8899"));

    public static final RedissonClient REDISSON = redisson();
    /**
     * The local proxy comes first; getReadsLocalFirstThenRemote expects a local entry to answer
     * before the remote one is consulted.
     */
    public static final CacheFactory CACHE_FACTORY = new CacheFactory(new CacheProxy(Arrays.asList(
            new LocalCacheProxy(REDISSON), new CahceCoreCacheProxy(HOST, CACHE_PORT, 3000))));
    public static final CacheCanService CACHE_CAN_SERVICE = new CacheCanService(CACHE_FACTORY);
    public static final MultiAutoWritePrpertiesObjectService AUTO_WRITE = autoWrite();

    private static RedissonClient redisson() {
        Config config = new Config();
        config.useSingleServer()
                .setAddress("redis://" + HOST + ":" + System.getenv().getOrDefault("REDIS_PORT", "6399"));
        return Redisson.create(config);
    }

    private static MultiAutoWritePrpertiesObjectService autoWrite() {
        MultiAutoWritePrpertiesObjectService service = new MultiAutoWritePrpertiesObjectService(
                Arrays.asList("cn.zy.dev.tools.example"), "Obj");
        // With isSetNull false, a failed lookup leaves the field as it is instead of writing null
        // into it.
        service.setAutoWriteObject(
                new PropertiesSearchAutoWriteObject(false, new DefaultCachePropertiesSearchFactory(CACHE_FACTORY)));
        return service;
    }

    public static void main(String[] args) throws Exception {
        User ann = new User("1", "ann");
        CACHE_FACTORY.cache(new ArrayList<>(Arrays.asList(ann, new User("2", "bob"))));
        for (User key : Arrays.asList(new User("1", null), new User(null, "ann"), new User("2", null),
                new User(null, "bob"))) {
            System.out.println("get " + key + " -> " + CACHE_FACTORY.get(key, User.class));
        }
        // Only the local map is inspected directly; the following get goes through the whole proxy
        // list, so its answer may come from the remote store.
        CACHE_FACTORY.remove(ann);
        System.out.println("local after remove -> " + REDISSON.getMapCache("user").get("1"));
        System.out.println("get removed ann through the stand-in -> " + CACHE_FACTORY.get(new User("1", null), User.class));
        // userId "2" is bob, cached above, so userIdObj should be filled with that user.
        Order order = new Order("o1", "2");
        AUTO_WRITE.setPrperties(order);
        System.out.println("order o1 of user 2 filled -> " + order.userIdObj);
        // Redisson runs its own threads; shutting it down releases them so main can end.
        REDISSON.shutdown();
    }
}
