-- The outbox table that the SMS daemon sends from.
CREATE TABLE outbox (
	id serial PRIMARY KEY,
	destinationnumber varchar(20),
	textdecoded text,
	creatorid text,
	sendingdatetime timestamp DEFAULT now()
);
