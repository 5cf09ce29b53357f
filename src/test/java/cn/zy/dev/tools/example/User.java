/*
 * Test entity cached locally and remotely under prefix "user" with two key fields, so each user is
 * stored under its id and under its name.
 */
package cn.zy.dev.tools.example;

import cn.zy.dev.tools.cache.Cache;

import java.io.Serializable;

@Cache(prefix = "user", type = {Cache.Type.local, Cache.Type.remote}, fields = {"id", "name"})
public class User implements Serializable {

    public String id;
    public String name;

    public User() {
    }

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", name=" + name + "}";
    }
}
