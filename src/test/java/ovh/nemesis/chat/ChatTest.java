/*
 * Drives the Chat plug-in end to end through the same script lines the console reads. start()
 * builds a fresh server and plug-in for every test, and run() feeds lines to Console.run in order.
 * Each test then checks what players received, what sounds they heard, their game modes and
 * locations, the boss bars, the saved config or the world's drops. Players record every message
 * they get, so last() and the index-based checks depend on exactly how many lines each command
 * sends.
 */
package ovh.nemesis.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plug-in into the stand-in server as its console does; Alice joins as op,
 * Bob as a plain player.
 */
class ChatTest
{
    /**
     * JUnit gives each test a new empty directory, so a config file saved by one test is never
     * read by the next.
     */
    @TempDir
    File folder;
    Chat chat;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception
    {
        // start returns whatever class plugin.yml names as main, enabled with its data in
        // plugins/<name>. The cast assumes that class is Chat.
        this.chat = (Chat) Console.start(this.folder);
        this.server = this.chat.getServer();
        // Both joins happen after onEnable and fire the login event, so Alice and Bob get the same
        // per-player seeding that joinSeedsThePlayerAndSavesTheEntry checks for Carol.
        this.alice = this.server.join("Alice", true);
        this.bob = this.server.join("Bob", false);
    }

    /**
     * Each line finishes before the next one starts, so a later line sees the state left by
     * earlier ones; for example, a perm grant must come before the command that needs it.
     */
    private void run(String... lines)
    {
        for (String line : lines)
        {
            Console.run(this.server, line);
        }
    }

    /**
     * On an empty received list the index becomes -1, which a List rejects with an exception. Call
     * it only after a step that surely sends the player a message.
     */
    private String last(Player player)
    {
        return player.getReceived().get(player.getReceived().size() - 1);
    }

    /**
     * The path is the data folder that Console.start hands the plug-in: plugins/ plus the name
     * given in plugin.yml.
     */
    private File configFile()
    {
        return new File(this.folder, "plugins/Chat/config.yml");
    }

    /**
     * No login event fires for Alice and Bob here, since they are already online. The second
     * instance's onEnable must therefore write the defaults and seed both players by itself.
     */
    @Test
    void enableWritesTheConfigAndSeedsThePlayersOnline()
    {
        // A plug-in enabled with players online, as after a reload
        Chat reloaded = new Chat();
        // init supplies the server and data folder before onEnable, the same order Console.start
        // uses.
        reloaded.init(this.server, new File(this.folder, "reloaded"));
        reloaded.onEnable();
        FileConfiguration config = new FileConfiguration(new File(this.folder, "reloaded/config.yml"));
        assertEquals("<$p> ", config.getString("basic"));
        assertEquals("&c[Modo] ", config.getString("modo"));
        assertEquals("<$p> ", config.getString("players.Bob.chat"));
        assertTrue(config.getBoolean("players.Bob.default"));
        assertTrue(reloaded.reply.containsKey(this.bob) && reloaded.back.containsKey(this.bob));
        // One tick moves world to 13001 and then runs whatever the scheduler has due. After that
        // the second instance's bar map must hold the overworld.
        this.run("time world 13000", "tick 1");
        assertTrue(reloaded.bars.containsKey(this.server.getWorld("world")));
    }

    /**
     * The test reads the file back, so Carol's entry must already be written to disk by the time
     * join returns, not merely held in memory.
     */
    @Test
    void joinSeedsThePlayerAndSavesTheEntry()
    {
        Player carol = this.server.join("Carol", false);
        assertTrue(this.chat.reply.containsKey(carol) && this.chat.back.containsKey(carol));
        FileConfiguration saved = new FileConfiguration(this.configFile());
        assertEquals("<$p> ", saved.getString("players.Carol.chat"));
        assertTrue(saved.getBoolean("players.Carol.default"));
    }

    /**
     * Sender and target see the same framed line, each with Moi in place of their own name. &a
     * becomes §a, and a space follows the last word. The target hears exactly one chicken-egg
     * sound.
     */
    @Test
    void msgReachesTargetAndSender()
    {
        this.run("as Alice /msg Bob hi &athere");
        assertEquals("§8【§7Msg§8】§fAlice §7➤ §fMoi §8➯ §7hi §athere ", this.last(this.bob));
        assertEquals("§8【§7Msg§8】§fMoi §7➤ §fBob §8➯ §7hi §athere ", this.last(this.alice));
        assertEquals(List.of(Sound.ENTITY_CHICKEN_EGG), this.bob.getHeard());
    }

    /**
     * Bob only received the /msg, yet that is enough to make Alice his reply partner. Once Alice
     * quits, getPlayer no longer finds her, so Bob gets the offline line instead.
     */
    @Test
    void replyAnswersWhoeverLastExchangedAMsg()
    {
        this.run("as Bob /reply hello");
        assertEquals("§cPersonne a qui répondre :(", this.last(this.bob));
        this.run("as Alice /msg Bob hi", "as Bob /reply hello");
        assertEquals("§8【§7Msg§8】§fBob §7➤ §fMoi §8➯ §7hello ", this.last(this.alice));
        assertEquals(List.of(Sound.ENTITY_CHICKEN_EGG), this.alice.getHeard());
        this.run("quit Alice", "as Bob /reply hello");
        assertEquals("§cLe joueur n'est pas en ligne !", this.last(this.bob));
    }

    /**
     * Bob holds coreikuto.modo only by the grant, and Alice qualifies as op. Carol, without the
     * node, must receive nothing at all.
     */
    @Test
    void mcReachesModeratorsOnly()
    {
        Player carol = this.server.join("Carol", false);
        this.run("perm Bob coreikuto.modo", "as Bob /mc secret");
        assertEquals("§8【§9Modo Chat§8】§9Bob §7secret ", this.last(this.alice));
        assertEquals("§8【§9Modo Chat§8】§9Bob §7secret ", this.last(this.bob));
        assertTrue(carol.getReceived().isEmpty());
    }

    /**
     * Mobs in world: two cows as animals, one zombie as a monster and one bat as ambient; the
     * players fall in none of these groups. Every entity but the bat lies within blocks 0 to 15,
     * which is chunk 0,0, and the bat at 40,40 is in chunk 2,2 (40/16 floors to 2), matching the
     * two loaded chunks expected. Index 10 is the fifth line of the /lag all output, which also
     * counts the two players.
     */
    @Test
    void lagCountsEntityGroupsAndChunksPerWorld()
    {
        this.run("spawn COW 1 64 1", "spawn COW 2 64 2", "spawn ZOMBIE 3 64 3", "spawn BAT 40 64 40", "as Alice /lag");
        assertEquals(6, this.alice.getReceived().size());
        assertTrue(this.alice.getReceived().get(0).startsWith("§bTotal Memory : §3"));
        assertEquals("§3world §9- §bambient : §31§b, monsters : §31§b, animals : §32 §9- §bLoaded Chunks : §32", this.alice.getReceived().get(3));
        assertEquals("§3world_nether §9- §bambient : §30§b, monsters : §30§b, animals : §30 §9- §bLoaded Chunks : §30", this.alice.getReceived().get(4));
        this.run("as Alice /lag all");
        String types = this.alice.getReceived().get(10);
        assertTrue(types.contains("§6cow §b: §32§8 - ") && types.contains("§2zombie §b: §31§8 - ") && types.contains("§7bat §b: §31§8 - ") && types.contains("§fplayer §b: §32§8 - "), types);
    }

    /**
     * Mode 2 gives adventure, following the usage order 0 survival, 1 creative, 2 adventure, 3
     * spectator. The confirmation reaches the target, Bob.
     */
    @Test
    void gamemodeSetsTheSendersModeOrAnothers()
    {
        this.run("as Alice /gamemode creative", "as Alice /gamemode 2 Bob");
        assertEquals(GameMode.CREATIVE, this.alice.getGameMode());
        assertEquals(GameMode.ADVENTURE, this.bob.getGameMode());
        assertEquals("§bSet game mode §3adventure §bfor §3Bob", this.last(this.bob));
    }

    /**
     * Bob holds only the cmd and creative nodes. "Survival" fails on case and "4" is out of range,
     * and both get the usage line. Mode 0 then fails on the survival node. Naming any target, even
     * one followed by an extra word, is refused for lacking the other node. Finally his own
     * creative switch works and leaves Alice in survival.
     */
    @Test
    void gamemodeRefusesUnknownModesAndMissingPermissions()
    {
        String usage = "§cUsage : /gamemode <mode (0,1,2,3,survival,creative,adventure,spectator)> [Player]";
        this.run("perm Bob coreikuto.gamemode.cmd", "perm Bob coreikuto.gamemode.creative");
        for (String mode : new String[]{"Survival", "4"})
        {
            this.run("as Bob /gamemode " + mode);
            assertEquals(usage, this.last(this.bob));
        }
        this.run("as Bob /gamemode 0");
        assertEquals("§cYou don't the permission §4coreikuto.gamemode.survival §cto do that !", this.last(this.bob));
        for (String target : new String[]{"Alice", "Alice x"})
        {
            this.run("as Bob /gamemode 1 " + target);
            assertEquals("§cYou don't the permission §4coreikuto.gamemode.other §cto do that !", this.last(this.bob));
        }
        this.run("as Bob /gamemode 1");
        assertEquals(GameMode.CREATIVE, this.bob.getGameMode());
        assertEquals(GameMode.SURVIVAL, this.alice.getGameMode());
    }

    /**
     * Console tp uses the COMMAND cause, so Alice's return point becomes 0 64 0 in world, where
     * she stood before moving to the nether. In the second run the return point is 5 after both
     * tps. The first /back goes from 9 to 5, and the second lands on 5 again. Had /back reset the
     * point to 9, she would end at 9.
     */
    @Test
    void backReturnsToWhereACommandTeleportStarted()
    {
        this.run("as Alice /back");
        assertEquals("§cError : no return point", this.last(this.alice));
        this.run("tp Alice 100 70 100 world_nether", "as Alice /back");
        assertEquals("world 0 64 0", this.alice.getWorld().getName() + " " + this.alice.getLocation().getBlockX() + " " + this.alice.getLocation().getBlockY() + " " + this.alice.getLocation().getBlockZ());
        // The teleport by /back itself leaves the return point where it was
        this.run("tp Alice 5 64 5", "tp Alice 9 64 9", "as Alice /back", "as Alice /back");
        assertEquals(5, this.alice.getLocation().getBlockX());
    }

    /**
     * From Alice at 0 64 0 with range 20, the pig at x 30 lies out of range. The bat is left out
     * even though it is near, and the players are not listed either. Lines follow spawn order, and
     * the villager's line adds its profession and job site.
     */
    @Test
    void nearentityListsAnimalsMonstersAndVillagersInRange()
    {
        this.run("spawn COW 3 64 -4", "spawn ZOMBIE 5 60 5", "spawn VILLAGER 2 64 2 profession=farmer job=4,64,4", "spawn BAT 1 64 1", "spawn PIG 30 64 0", "as Alice /nearentity 20");
        assertEquals(List.of("§7----- §bNearEntity Range:20 §7-----", "§bcow §7- §b3 64 -4", "§bzombie §7- §b5 60 5", "§bvillager §7- §b2 64 2 §7- §3farmer §7- §34 64 4"), this.alice.getReceived());
    }

    @Test
    void nearentityFiltersAndRange()
    {
        // The console's name= option takes the rest of the line, so "Big Bob" keeps its space and
        // must be the last option given.
        this.run("spawn ZOMBIE 1 64 1 name=Bob", "spawn COW 2 64 2 name=Big Bob", "spawn VILLAGER 3 64 3 profession=farmer", "spawn VILLAGER 4 64 4 profession=librarian",
            "spawn WOLF 5 64 5 owner=Bob", "spawn BAT 6 64 6", "spawn ZOMBIE 150 64 0");
        // Name matching ignores case ("BOB" finds Bob) but not length ("Bob" leaves out "Big
        // Bob"). The bat appears only with all. A tamed wolf's line shows its owner.
        String[][] cases = {
            {"type:villager profession:farmer", "§bvillager §7- §b3 64 3 §7- §3farmer"},
            {"t:wolf", "§bwolf §7- §b5 64 5 §7- §3Bob"},
            {"name:\"Bob\"", "§bzombie §7- §3\"Bob\" §7- §b1 64 1"},
            {"n:\"BOB\"", "§bzombie §7- §3\"Bob\" §7- §b1 64 1"},
            {"name:\"Big Bob\"", "§bcow §7- §3\"Big Bob\" §7- §b2 64 2"},
            {"all t:bat", "§bbat §7- §b6 64 6"},
            {"t:bat", "§cNo entity found"},
            {"p:farmer t:villager n:\"nobody\"", "§cNo entity found"}};
        for (String[] c : cases)
        {
            this.run("as Alice /nearentity 20 " + c[0]);
            assertEquals(c[1], this.last(this.alice), c[0]);
        }
        // A range over 100 is refused unless bypass is given. With bypass, the last line is the
        // far zombie at 150 0.
        this.run("as Alice /nearentity 200 t:zombie");
        assertEquals("§cThe max range is 100 blocks.", this.last(this.alice));
        this.run("as Alice /nearentity 200 t:zombie bypass");
        assertEquals("§bzombie §7- §b150 64 0", this.last(this.alice));
    }

    /**
     * The first /fly toggles Alice and the second toggles Bob. A repeat on Bob switches him back
     * off, and a name that is not online gets the offline line.
     */
    @Test
    void flyTogglesForTheSenderOrAnother()
    {
        this.run("as Alice /fly", "as Alice /fly Bob");
        assertTrue(this.alice.getAllowFlight() && this.bob.getAllowFlight());
        assertEquals("§bSet fly mode §3enabled §bfor §3Bob", this.last(this.alice));
        this.run("as Alice /fly Bob");
        assertFalse(this.bob.getAllowFlight());
        this.run("as Alice /fly Zed");
        assertEquals("§cLe joueur n'est pas en ligne !", this.last(this.alice));
        // Without coreikuto.fly.other the name is ignored
        this.run("perm Bob coreikuto.fly", "as Bob /fly Alice");
        assertTrue(this.bob.getAllowFlight() && this.alice.getAllowFlight());
    }

    /**
     * The console can broadcast without being a player. Both players then hold exactly the two
     * announcements, in the same order.
     */
    @Test
    void broadcastReachesEveryPlayer()
    {
        this.run("perm Bob coreikuto.modo", "as Bob /broadcast hi &eall", "as console /broadcast restart");
        assertEquals(List.of("§f[§cAnnonce§f] §ahi §eall ", "§f[§cAnnonce§f] §arestart "), this.alice.getReceived());
        assertEquals(this.alice.getReceived(), this.bob.getReceived());
    }

    @Test
    void chatreloadReloadsTheFile()
    {
        Player carol = this.server.join("Carol", false);
        // The file is changed on disk beneath the running plug-in, and nothing takes effect until
        // /chatreload reads it.
        FileConfiguration edited = new FileConfiguration(this.configFile());
        edited.set("basic", "($p) ");
        edited.save(this.configFile());
        // Bob is refused, so onCommand returns false. dispatchCommand then sends the usage from
        // plugin.yml or, as here, "/chatreload".
        this.run("as Bob /chatreload");
        assertEquals("/chatreload", this.last(this.bob));
        this.run("as Alice /chatreload");
        assertEquals("§aConfig reloaded !", this.last(this.alice));
        // Players on the default format, Carol who joined since the last save too, follow basic
        this.run("as Bob hi");
        assertEquals("(§fBob) hi", this.last(carol));
        assertEquals("(§fBob) hi", this.last(this.alice));
    }

    /**
     * The echo shows $p as pseudo. After a reload, Bob sees Alice through his bracket format, and
     * /chat default plus a reload brings back basic. The last check counts back seven lines from
     * the end, so it depends on how many lines /chat sends after the current-format line.
     */
    @Test
    void chatSetsAPersonalFormatAndDefaultRestoresBasic()
    {
        this.run("as Bob /chat [$p]");
        assertEquals("§7Nouveau chat :§f [pseudo] ", this.last(this.bob));
        this.run("as Alice /chatreload", "as Alice hi");
        assertEquals("[§c[Modo] Alice§f] hi", this.last(this.bob));
        this.run("as Bob /chat default", "as Alice /chatreload", "as Alice hi");
        assertEquals("<§c[Modo] Alice§f> hi", this.last(this.bob));
        this.run("as Bob /chat");
        assertEquals("§7Votre chat actuel :§f <pseudo> ", this.bob.getReceived().get(this.bob.getReceived().size() - 7));
    }

    /**
     * Each recipient renders the sender through their own format: Bob's "&7$p: " becomes a §7
     * prefix. Alice's &a turns into §a, while Bob's &ahey arrives raw. Indexes 2 and 3 skip the
     * lines Bob received before the chat.
     */
    @Test
    void everyRecipientSeesTheSenderThroughTheirOwnFormat()
    {
        this.run("as Bob /chat &7$p: ", "as Alice &ahi", "as Bob &ahey");
        assertEquals(List.of("<§c[Modo] Alice§f> §ahi", "<§fBob> &ahey"), this.alice.getReceived());
        assertEquals(List.of("§7§c[Modo] Alice§f: §ahi", "§7§fBob: &ahey"), this.bob.getReceived().subList(2, 4));
    }

    /**
     * Bob holds no node, so each command is refused on the node shown, for example /lag on
     * gamemode.cmd and /nearentity on modo. /msg and /reply are not refused on a node; they reach
     * their own usage and online checks. Alice passes every node, so her list reaches the usage
     * lines, and "far" fails as a range.
     */
    @Test
    void refusalsAndUsageLines()
    {
        String[][] cases = {
            {"mc hi", "§cYou don't the permission §4coreikuto.modo §cto do that !"},
            {"lag", "§cYou don't the permission §4coreikuto.gamemode.cmd §cto do that !"},
            {"gamemode 1", "§cYou don't the permission §4coreikuto.gamemode.cmd §cto do that !"},
            {"back", "§cYou don't the permission §4coreikuto.back §cto do that !"},
            {"nearentity 5", "§cYou don't the permission §4coreikuto.modo §cto do that !"},
            {"fly", "§cYou don't the permission §4coreikuto.fly §cto do that !"},
            {"broadcast hi", "§cYou don't the permission §4coreikuto.modo §cto do that !"},
            {"msg Alice", "§cUsage : /msg <pseudo> <message>"},
            {"msg Zed hi", "§cThis player is not online !"},
            {"reply", "§cUsage : /reply <message>"}};
        for (String[] c : cases)
        {
            this.run("as Bob /" + c[0]);
            assertEquals(c[1], this.last(this.bob), c[0]);
        }
        String[][] usages = {{"mc", "§cUsage : /mc <message>"}, {"nearentity", "§cUsage : <range> [options]"}, {"nearentity far", "§cUsage : <range> [options]"},
            {"broadcast", "§cUsage : /broadcast <message>"}, {"gamemode", "§cUsage : /gamemode <mode (0,1,2,3,survival,creative,adventure,spectator)> [Player]"}, {"gamemode 1 Zed", "§cThis player is not online !"}};
        for (String[] c : usages)
        {
            this.run("as Alice /" + c[0]);
            assertEquals(c[1], this.last(this.alice), c[0]);
        }
    }

    /**
     * Server.tabComplete splits with limit -1, so "gamemode " yields an empty last word, and the
     * plug-in completes a blank argument from the full lists.
     */
    @Test
    void tabCompletesGamemodeFlyMsgAndNearentity()
    {
        assertEquals(List.of("survival", "creative", "adventure", "spectator"), this.server.tabComplete(this.alice, "gamemode "));
        assertEquals(List.of("Alice", "Bob"), this.server.tabComplete(this.alice, "gamemode 1 "));
        assertEquals(List.of("Alice", "Bob"), this.server.tabComplete(this.alice, "fly "));
        assertEquals(List.of("Alice", "Bob"), this.server.tabComplete(this.bob, "msg "));
        assertEquals(List.of("<range>"), this.server.tabComplete(this.alice, "nearentity "));
        assertEquals(List.of("all", "profession:", "name:\"", "type:"), this.server.tabComplete(this.alice, "nearentity 20 "));
    }

    /**
     * The suggestions follow Bob's nodes: only creative, no names without the other node, and
     * nothing for nearentity without modo. A short prefix like t: is kept in the completion. An
     * option already typed, all or a name in either n: or name: form, is not offered again. Inside
     * an unclosed quote nothing is offered.
     */
    @Test
    void tabFollowsPermissionsAndTheNearentityOptionsTyped()
    {
        this.run("perm Bob coreikuto.gamemode.cmd", "perm Bob coreikuto.gamemode.creative");
        assertEquals(List.of("creative"), this.server.tabComplete(this.bob, "gamemode "));
        assertEquals(List.of(), this.server.tabComplete(this.bob, "gamemode 1 "));
        assertEquals(List.of(), this.server.tabComplete(this.bob, "fly "));
        assertEquals(List.of(), this.server.tabComplete(this.bob, "nearentity "));
        assertEquals(List.of("t:villager"), this.server.tabComplete(this.alice, "nearentity 20 t:vil"));
        assertEquals(List.of("p:farmer"), this.server.tabComplete(this.alice, "nearentity 20 p:far"));
        assertEquals(List.of("profession:", "name:\"", "type:"), this.server.tabComplete(this.alice, "nearentity 20 all "));
        assertEquals(List.of(), this.server.tabComplete(this.alice, "nearentity 20 name:\"Big Bo"));
        assertEquals(List.of("all", "profession:", "type:"), this.server.tabComplete(this.alice, "nearentity 20 n:\"Bob\" "));
        assertEquals(List.of("all", "profession:", "type:"), this.server.tabComplete(this.alice, "nearentity 20 name:\"Big Bob\" "));
    }

    /**
     * After 100 ticks the time is 13100, which is night. Two of the three players in world sleep,
     * giving progress 2/3. Sleepers are shown in §a and the rest in §c, in join order.
     */
    @Test
    void sleepBarShowsWhoSleepsAtNight()
    {
        Player carol = this.server.join("Carol", false);
        this.run("time world 13000", "sleep Alice", "sleep Bob", "tick 100");
        BossBar bar = this.chat.bars.get(this.server.getWorld("world"));
        assertEquals("Dodo §7- §aAlice §7- §aBob §7- §cCarol", bar.getTitle());
        assertEquals(2.0 / 3, bar.getProgress(), 0.001);
        assertTrue(bar.isVisible());
        assertEquals(List.of(this.alice, this.bob, carol), bar.getPlayers());
    }

    /**
     * Carol, in the nether, and the ignored Dave are left out of the count, so only Alice and Bob
     * count. With one of them asleep the progress is 0.5. Dave still gets the bar and Carol gets
     * none. At 23600 the bar hides and its player list empties.
     */
    @Test
    void sleepBarLeavesOutIgnoredPlayersOtherWorldsAndDaytime()
    {
        Player carol = this.server.join("Carol", false);
        Player dave = this.server.join("Dave", false);
        this.run("tp Carol 0 64 0 world_nether", "ignore Dave", "time world 13000", "time world_nether 13000", "tick 100");
        BossBar bar = this.chat.bars.get(this.server.getWorld("world"));
        assertFalse(bar.isVisible());
        this.run("sleep Alice", "tick 100");
        assertEquals("Dodo §7- §aAlice §7- §cBob", bar.getTitle());
        assertEquals(0.5, bar.getProgress(), 0.001);
        assertEquals(List.of(bar), this.server.getBossBars(dave));
        assertEquals(List.of(), this.server.getBossBars(carol));
        this.run("time world 23500", "tick 100");
        assertFalse(bar.isVisible());
        assertTrue(this.chat.bars.get(this.server.getWorld("world")).getPlayers().isEmpty());
    }

    private List<ItemStack> killAll(String... lines)
    {
        this.run(lines);
        return this.server.getWorld("world").getDrops();
    }

    /**
     * Out of 2000 kills with a diamond sword, the drop count must lie strictly between 15 and 100,
     * that is between 0.75% and 5%. The range is wide enough that random rolls seldom fail it.
     */
    @Test
    void meleeKillsWithADiamondSwordDropMobHeads()
    {
        List<ItemStack> drops = this.killAll("hand Alice diamond_sword", "kill Alice 2000 zombie");
        assertTrue(drops.size() > 15 && drops.size() < 100, "drops: " + drops.size());
        for (ItemStack head : drops)
        {
            assertEquals("MHF_Zombie", ((SkullMeta) head.getItemMeta()).getOwningPlayer().getName());
        }
    }

    /**
     * An iron sword gives no heads. So does a witch, which has no entry in HashMaps.heads, and so
     * do deaths with a null killer. A cow named Notch drops heads owned by Notch instead of
     * MHF_Cow, at more than 40 per 2000.
     */
    @Test
    void headsNeedTheWeaponAKillerAndAKnownType()
    {
        assertEquals(0, this.killAll("hand Alice iron_sword", "kill Alice 2000 zombie").size());
        assertEquals(0, this.killAll("hand Alice netherite_axe", "kill Alice 2000 witch").size());
        World world = this.server.getWorld("world");
        for (int i = 0; i < 2000; i++)
        {
            ((LivingEntity) world.spawnEntity(this.alice.getLocation(), EntityType.ZOMBIE)).die(null);
        }
        assertEquals(0, world.getDrops().size());
        List<ItemStack> drops = this.killAll("kill Alice 2000 cow Notch");
        assertTrue(drops.size() > 40, "drops: " + drops.size());
        for (ItemStack head : drops)
        {
            assertEquals("Notch", ((SkullMeta) head.getItemMeta()).getOwningPlayer().getName());
        }
    }
}
