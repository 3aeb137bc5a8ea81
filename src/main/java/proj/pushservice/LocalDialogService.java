package proj.pushservice;

/**
 * The native side's local notice (Third_Local_Service_C2J): shown as CreateDialogService shows its own.
 */
public class LocalDialogService extends CreateDialogService
{
}
