// The host's part, standing in for the Contivo runtime that loads and drives the transform.
import akka.actor.ActorSystem;

import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.util.TransformUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * The start: transforms each ShowInventory document named on the command line and prints the target document.
 */
public class RunTransform {

    /** The timeout given to the input's parser. */
    private static final long PARSER_TIMEOUT = 0;

    public static void main(String[] args) throws Exception {
        ActorSystem system = ActorSystem.create("RunTransform");
        int status = 0;
        try {
            Transform_ShowInventory_to_ShowInventory transform = new Transform_ShowInventory_to_ShowInventory();
            In_Transform_ShowInventory_to_ShowInventory0 input = null;
            for (String file : args) {
                FileInputStream stream = new FileInputStream(file);
                if (input == null) {
                    input = new In_Transform_ShowInventory_to_ShowInventory0(stream, PARSER_TIMEOUT, false);
                }
                else {
                    input.reset(0);
                    input.setSource(stream);
                }
                System.out.println(transform(system, transform, input));
            }
        }
        catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
            status = 1;
        }
        finally {
            system.terminate();
            system.getWhenTerminated().toCompletableFuture().join();
        }
        if (status != 0) {
            System.exit(status);
        }
    }

    /**
     * Transform the document that the input holds, with a new Context, and return the target document.
     * 
     * @throws Exception
     *           the error that ended the run, the parser's among them
     */
    public static String transform(ActorSystem system, Transform_ShowInventory_to_ShowInventory transform,
            In_Transform_ShowInventory_to_ShowInventory0 input) throws Exception {
        Context context = new Context(system);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transform.initializeTransform(context, input);
        Out_Transform_ShowInventory_to_ShowInventory0.run(new XmlOutput(out), transform, transform.getDataMap(), context);
        while (!input.isFinished()) {
            TransformUtil.waitForInbox(context.getInbox(), context, null, false);
        }
        if (context.isTerminated()) {
            throw context.getTerminator();
        }
        return out.toString("UTF-8");
    }
}
