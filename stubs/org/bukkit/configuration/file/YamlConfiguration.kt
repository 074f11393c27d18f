// Stand-in for the Bukkit API.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.Yaml

class YamlConfiguration {
    /**
     * Paths are plain keys here, while Bukkit splits them at dots into nested sections.
     */
    private var values = mutableMapOf<String, Any?>()

    fun load(file: File) {
        values = file.reader().use { Yaml().load(it) } ?: mutableMapOf()
    }

    fun getList(path: String) = values[path] as? List<*>

    fun set(path: String, value: Any?) {
        values[path] = value
    }

    fun save(file: File) = file.writeText(Yaml().dump(values))
}
