/*
 * Checks that the backpack command hands every player one shared inventory whose items survive
 * into a new server, whether they were saved by a player closing it or by shutdown. Each test uses
 * one temporary plugins folder, and reopened starts a second Server there and reads the backpack
 * as a new player sees it.
 */
package me.belvotra.backpack

import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame
import org.bukkit.Server
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

class LoadedTest {
    private val plugins = createTempDirectory().toFile()

    private fun reopened() = Player("carol").also { Server(plugins).dispatchCommand(it, "backpack") }.view!!

    @Test
    fun playersShareOneBackpackThatClosingSaves() {
        val server = Server(plugins)
        val alice = Player("alice")
        val bob = Player("bob")
        val said = mutableListOf<String>()
        server.dispatchCommand(alice, "backpack")
        server.dispatchCommand(bob, "backpack")
        // A lambda sender is expected to be refused, so the server answers with the command's
        // usage text, /backpack.
        server.dispatchCommand({ said.add(it) }, "backpack")
        assertSame(alice.view, bob.view)
        assertEquals(listOf("/backpack"), said)
        alice.view!!.setItem(3, ItemStack("DIAMOND", 5))
        alice.closeInventory()
        assertEquals(ItemStack("DIAMOND", 5), reopened().getItem(3))
    }

    @Test
    fun stoppingSavesEachItemAtItsSlot() {
        val server = Server(plugins)
        val alice = Player("alice")
        server.dispatchCommand(alice, "backpack")
        alice.view!!.setItem(53, ItemStack("STONE", 64))
        // Nobody closes the inventory here, so the saved stack can only come from onDisable.
        server.shutdown()
        assertEquals(ItemStack("STONE", 64), reopened().getItem(53))
    }
}
