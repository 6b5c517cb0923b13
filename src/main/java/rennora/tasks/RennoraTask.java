package rennora.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;

public abstract class RennoraTask
extends Task {
    private static int[] numbers;
    protected final TaskContext helper;
    protected final Client client;
    protected final SquireRennoraConfig config;
    protected final SquireRennora rennora;

    static {
        RennoraTask.initNumbers();
    }

    protected RennoraTask(TaskContext helper, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        this.helper = helper;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    private static void initNumbers() {
        numbers = new int[1];
        RennoraTask.numbers[0] = (130 + 236 - 147 + 33 ^ 108 + 119 - 83 + 35)
                & (15 + 139 - 153 + 239 ^ 31 + 142 - 113 + 131 ^ -" ".length()) & ((49 + 92 - -26 + 13
                ^ 130 + 112 - 203 + 129) & (0x79 ^ 0x27 ^ (0x31 ^ 0x73) ^ -" ".length()) ^ -" ".length());
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    public abstract boolean executeStep();

    @Override
    public boolean run() {
        if (RennoraTask.isNonZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return RennoraTask.numbers[0] != 0;
        }
        this.helper.tick();
        this.helper.update();
        return this.executeStep();
    }
}
